/*
 * Robolectric tests drive the radar map module, fetched as "RNTMapManager", and the "RNTMap" view
 * manager through the RunningApp harness. They check results in two places: the WSIMap's private
 * fields, read by reflection, and the JS calls the harness records. setUp creates a fresh map view
 * before each test and pulls out the WSIMap it hosts, so module calls and checks touch the same
 * map. Most module calls are followed by idle() because their map changes only show once the main
 * looper runs.
 */
package com.evvivan.radar;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import com.evvivan.R;
import com.evvivan.RunningApp;
import com.wsi.mapsdk.map.*;
import com.wsi.mapsdk.markers.WSIMarkerView;
import com.wsi.mapsdk.utils.WCameraPosition;
import java.time.Duration;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadarMapTest {
  /**
   * Every emitted timestampValue must have this shape: three capitals, an h:mm or hh:mm time, AM
   * or PM, then one more non-blank word, as in "ABC 9:05 PM X".
   */
  private static final String TS = "[A-Z]{3} \\d{1,2}:\\d{2} [AP]M \\S+";
  private RunningApp r;
  private FrameLayout root;
  private RadarInteractor m;
  private WSIMap map;

  @Before
  public void setUp() {
    r = RunningApp.start();
    root = r.createView("RNTMap", 7);
    m = r.module("RNTMapManager");
    map = ((WSIMapView) root.findViewById(R.id.mapView)).getWsiMap();
  }

  /**
   * Reads a private field by name, so tests can check map state the public API does not expose;
   * the caller's declared type fixes T.
   */
  private static <T> T f(Object o, String name) {
    return ReflectionHelpers.getField(o, name);
  }

  /**
   * Runs every task already due on the main looper; without it, changes the module posted there
   * would not be visible yet.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The data of each emitted event of that name. */
  private List<Map<String, Object>> emits(String name) {
    List<Map<String, Object>> found = new ArrayList<>();
    for (RunningApp.JsCall c : r.callsTo("RCTDeviceEventEmitter", "emit")) {
      // Argument 0 is the prefixed event name and argument 1 its payload map; matches keep their
      // recorded order.
      if (c.args.get(0).equals("RNTMapEmitter:" + name)) found.add((Map<String, Object>) c.args.get(1));
    }
    return found;
  }

  /** The frame indexes emitted since the last look; each came with its timestamp text. */
  private String frames() {
    List<Object> idx = new ArrayList<>();
    for (Map<String, Object> e : emits("activeLayerFramesUpdated")) idx.add(e.get("currentFrameIndex"));
    List<Map<String, Object>> ts = emits("timestampUpdated");
    // Each frame event must come with exactly one timestamp event, and every timestamp must match
    // TS.
    assertEquals(idx.size(), ts.size());
    for (Map<String, Object> e : ts) assertTrue(e.get("timestampValue").toString().matches(TS));
    // Clearing the record makes the next frames() or emits() call see only newer events.
    r.calls.clear();
    // Indexes arrive as doubles, so the text reads like "[1.0, 2.0]".
    return idx.toString();
  }

  @Test
  public void viewHostsMapFragmentUntilDropped() {
    RadarMapFragment fragment =
        (RadarMapFragment) r.activity.getSupportFragmentManager().findFragmentByTag("RadarMapFragment");
    assertSame(root, fragment.getView().getParent());
    assertNotNull(root.findViewById(R.id.mapView));
    assertEquals(1, emits("androidViewCreated").size());
    // A second view is made first so the test can show that dropping one view leaves the other's
    // fragment alone.
    FrameLayout again = r.createView("RNTMap", 8);
    r.<RadarMapManager>viewManager("RNTMap").onDropViewInstance(root);
    // The root empties at once, but the fragment is only removed after the looper runs.
    assertEquals(0, root.getChildCount());
    idle();
    // only the dropped view's fragment goes, with its map
    List<Fragment> left = r.activity.getSupportFragmentManager().getFragments();
    assertEquals(1, left.size());
    assertSame(again, left.get(0).getView().getParent());
  }

  @Test
  public void updateDataLayerSetsLayerWindowAndReportsIt() {
    String[] names = {"Radar", "RadarOverSatellite", "TemperatureLand", "WindSpeed", "Snowfall", "Radar"};
    String[] has = {"truetrue", "truefalse", "truetrue", "falsetrue", "falsetrue", "truetrue"};
    // Parallel arrays: id i should give layer names[i] and the hasPast+hasFuture pair has[i]; the
    // unknown id 42 falls back to "Radar".
    int[] ids = {0, 1, 2, 3, 4, 42};
    for (int i = 0; i < ids.length; i++) {
      r.calls.clear();
      m.updateDataLayer(ids[i]);
      idle();
      boolean radar = names[i].startsWith("Radar");
      assertEquals(names[i], ((WSIMapRasterLayer) f(map, "activeLayer")).getName());
      // Radar layers keep 1 h of past (3,600,000 ms) and 6 h of future; the others keep 2 h and 7
      // h.
      assertEquals(radar ? 3_600_000L : 7_200_000L, (long) f(map, "pastMillis"));
      assertEquals(radar ? 21_600_000L : 25_200_000L, (long) f(map, "futureMillis"));
      Map<String, Object> layer = emits("activeLayerUpdated").get(0);
      assertEquals(has[i], "" + layer.get("hasPast") + layer.get("hasFuture"));
      // A radar layer reports 5 frames and any other layer 9.
      assertEquals(radar ? 5.0 : 9.0, emits("activeLayerFramesUpdated").get(0).get("totalFrameCount"));
      // Each switch reports frame 0 once, with its timestamp.
      assertEquals("[0.0]", frames());
    }
    // With no layers available, id 2 cannot be applied: "Radar" from id 42 stays and nothing is
    // emitted.
    map.getAvailableRasterLayers().clear();
    m.updateDataLayer(2);
    idle();
    assertEquals("Radar", ((WSIMapRasterLayer) f(map, "activeLayer")).getName());
    assertTrue(r.calls.isEmpty());
  }

  @Test
  public void mapTypeCameraPlaybackAndFrames() throws InterruptedException {
    m.updateDataLayer(0);
    m.updateMapType(1);
    idle();
    assertEquals(WSIMapType.SATELLITE, map.getMapType());
    m.updateMapType(0);
    idle();
    assertEquals(WSIMapType.LIGHT, map.getMapType());
    m.updateMapType(1);
    m.updateMapType(5);
    idle();
    // Id 5 after id 1 still ends at LIGHT, so an unknown id does not just keep the previous type.
    assertEquals(WSIMapType.LIGHT, map.getMapType());
    m.renderLocation(40.5, -74.25);
    idle();
    assertEquals(40.5, map.getMapRegion().getCenter().getLatitude(), 0);
    assertEquals(-74.25, map.getMapRegion().getCenter().getLongitude(), 0);
    // renderLocation also sets the camera zoom to 8.
    assertEquals(8.0, ((WCameraPosition) f(map, "camera")).zoom, 0);

    map.setDelegate(new RadarMapDelegate(r.context)); // as the licensed configuration does; frames set by the app reach JS once
    r.calls.clear();
    m.switchToFuture();
    idle();
    assertEquals(WSIMapRasterLayerTimeDisplayMode.FUTURE, f(map, "timeMode"));
    // Future mode on this radar layer reports 25 frames.
    assertEquals(25.0, emits("activeLayerFramesUpdated").get(0).get("totalFrameCount"));
    assertEquals("[0.0]", frames());
    // calls from JS arrive on the module thread; the map changes on the main looper
    Thread js = new Thread(() -> m.updateFrameIndex(3));
    js.start();
    js.join();
    // The frame set from the other thread has emitted nothing before the looper runs.
    assertEquals("[]", frames());
    m.switchToPast(false);
    idle();
    assertEquals(WSIMapRasterLayerTimeDisplayMode.PAST, f(map, "timeMode"));
    // Switching to past with false reports a single frame, index 3.
    assertEquals("[3.0]", frames());
    m.switchToFuture();
    m.setToPastInitial();
    idle();
    assertEquals(WSIMapRasterLayerTimeDisplayMode.PAST, f(map, "timeMode"));
    m.switchToPast(true);
    idle();
    // Together these three calls report frame 0 twice and end in past mode.
    assertEquals("[0.0, 0.0]", frames());

    js = new Thread(m::play);
    js.start();
    js.join();
    // play() called off the main thread leaves the map static until the looper runs.
    assertEquals(WSIMapRasterLayerDataDisplayMode.STATIC, f(map, "dataMode"));
    idle();
    assertEquals(WSIMapRasterLayerDataDisplayMode.LOOPING, f(map, "dataMode"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
    // 2.6 s of looper time steps through frames 1 to 4 and wraps from the last of the 5 frames
    // back to 0.
    assertEquals("[1.0, 2.0, 3.0, 4.0, 0.0]", frames());
    m.pause();
    idle();
    assertEquals(WSIMapRasterLayerDataDisplayMode.STATIC, f(map, "dataMode"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    // After pause, two more seconds emit no frames.
    assertEquals("[]", frames());
  }

  private String overlaysOn() {
    List<String> on = new ArrayList<>();
    // Each overlay's private "on" flag decides inclusion; names keep the order getAllGeoOverlays
    // gives.
    for (WSIMapGeoOverlay o : map.getAllGeoOverlays()) if (f(o, "on")) on.add(o.getName());
    return String.join(",", on);
  }

  @Test
  public void overlaySettingsTurnOverlays() {
    m.updateOverlaySetting(0, true);
    idle();
    // Setting 0 turns on four weather alert overlays together.
    assertEquals("WeatherAlertsFlood,WeatherAlertsMarine,WeatherAlertsSevere,WeatherAlertsOther", overlaysOn());
    for (int id = 1; id <= 3; id++) m.updateOverlaySetting(id, true);
    m.updateOverlaySetting(0, false);
    m.updateOverlaySetting(2, false);
    idle();
    // Turning 0 and 2 off leaves only the overlays of settings 1 and 3 on.
    assertEquals("Earthquakes,TropicalTracks", overlaysOn());
    r.calls.clear();
    m.updateOverlaySetting(7, true);
    idle();
    assertEquals("Earthquakes,TropicalTracks", overlaysOn());
    // Unknown setting 7 changes no overlay and emits nothing.
    assertTrue(r.calls.isEmpty());
  }

  private static Location fix(String provider, double lat, float accuracy) {
    Location l = new Location(provider);
    l.setLatitude(lat);
    // Longitude mirrors latitude, so lat 30 gives lon -30 and one number places the fix.
    l.setLongitude(-lat);
    l.setAccuracy(accuracy);
    return l;
  }

  private static String dialogTitle() {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    // A hidden latest dialog reads as "closed".
    return d.isShowing() ? shadowOf(d).getTitle().toString() : "closed";
  }

  @Test
  public void locateUserFindsMostPreciseFix() {
    ShadowLocationManager lm =
        shadowOf((LocationManager) r.context.getSystemService(Context.LOCATION_SERVICE));
    m.locateUser();
    // With no location permission granted, the user sees the disabled dialog.
    assertEquals("Location Disabled", dialogTitle());
    shadowOf(r.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    lm.setProviderEnabled(GPS_PROVIDER, false);
    lm.setProviderEnabled(NETWORK_PROVIDER, false);
    m.locateUser();
    assertEquals("Location Disabled", dialogTitle());

    lm.setProviderEnabled(NETWORK_PROVIDER, true);
    m.locateUser();
    // With a provider on but no last-known fix, a search dialog waits; the simulated fix closes it
    // and centres the map on it.
    assertEquals("Searching for your location", dialogTitle());
    lm.simulateLocation(fix(NETWORK_PROVIDER, 30, 40));
    idle();
    assertEquals("closed", dialogTitle());
    assertEquals(30, map.getMapRegion().getCenter().getLatitude(), 0);

    lm.setLastKnownLocation(GPS_PROVIDER, fix(GPS_PROVIDER, 10, 5));
    lm.setLastKnownLocation(NETWORK_PROVIDER, fix(NETWORK_PROVIDER, 20, 500));
    m.locateUser();
    idle();
    // GPS accuracy 5 m beats network accuracy 500 m, so the smaller value wins and the map centres
    // on latitude 10.
    assertEquals(10, map.getMapRegion().getCenter().getLatitude(), 0);
    List<WSIMarkerView> markers = f(map, "markers");
    // Exactly one marker is placed, at the chosen fix.
    assertEquals(1, markers.size());
    assertEquals(10, markers.get(0).getPosition().getLatitude(), 0);
  }

  @Test
  public void delegateRelaysFramesAndMapsBecomeBundles() {
    // The delegate is called directly with frame 2 of 5 and a time in epoch milliseconds.
    new RadarMapDelegate(r.context).onActiveRasterLayerTilesFrameChanged(2, 5, 1_700_000_000_000L, 0, null);
    assertEquals(5.0, emits("activeLayerFramesUpdated").get(0).get("totalFrameCount"));
    assertEquals("[2.0]", frames());

    Map<String, Object> in = new HashMap<>();
    in.put("s", "x");
    in.put("i", 1);
    in.put("d", 2.5);
    in.put("b", true);
    in.put("n", null);
    in.put("long", 3L);
    in.put("m", Collections.singletonMap("k", "v"));
    in.put("a", Collections.singletonList(Collections.singletonMap("k", 4)));
    Bundle b = RadarMapUtilsKt.toBundle(in);
    // The null value and the Long under "long" are dropped; only these six keys remain.
    assertEquals("[a, b, d, i, m, s]", new TreeSet<>(b.keySet()).toString());
    assertEquals("x1 2.5 true", b.getString("s") + b.getInt("i") + " " + b.getDouble("d") + " " + b.getBoolean("b"));
    assertEquals("v", b.getBundle("m").getString("k"));
    // A list of maps becomes a Parcelable array of Bundles.
    assertEquals(4, ((Bundle) b.getParcelableArray("a")[0]).getInt("k"));
  }
}
