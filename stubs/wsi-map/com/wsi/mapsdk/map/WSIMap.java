// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): the map: its layer and overlay catalogue, the active layer's frames
// (looped on the main looper), the camera and the markers.
package com.wsi.mapsdk.map;

import android.os.Handler;
import android.os.Looper;
import com.wsi.mapsdk.markers.WSIMarkerView;
import com.wsi.mapsdk.markers.WSIMarkerViewOptions;
import com.wsi.mapsdk.utils.WCameraPosition;
import com.wsi.mapsdk.utils.WLatLng;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches no tiles and draws nothing, so WSIMap never calls the delegate's loading, completion or
 * failure callbacks here. Frame times come from the device clock, floored to 15-minute steps: a
 * two-hour past window gives 7,200,000 / 900,000 + 1 = 9 frames. LOOPING mode steps through these
 * frames on the main looper every 500 ms until the mode changes or stopLooping runs. Markers,
 * camera moves and overlay switches are only recorded and reported back; none of them reach a map.
 */
public class WSIMap {
  /** The time between two frames, and the pace of the loop. */
  static final long FRAME_STEP = 15 * 60 * 1000L;
  static final long LOOP_PACE = 500L;

  public interface OnCameraMoveListener {
    void onCameraMove();
  }

  private final List<WSIMapRasterLayer> rasterLayers = new ArrayList<>(Arrays.asList(
      new WSIMapRasterLayer("Radar", true, true),
      new WSIMapRasterLayer("RadarOverSatellite", true, false),
      new WSIMapRasterLayer("TemperatureLand", true, true),
      new WSIMapRasterLayer("WindSpeed", false, true),
      new WSIMapRasterLayer("Snowfall", false, true)));
  private final List<WSIMapGeoOverlay> geoOverlays = new ArrayList<>();
  private final List<WSIMarkerView> markers = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable nextFrame = this::loopStep;
  private WSIMapDelegate delegate;
  private WSIMapRasterLayer activeLayer;
  private WSIMapRasterLayerDataDisplayMode dataMode = WSIMapRasterLayerDataDisplayMode.STATIC;
  private WSIMapRasterLayerTimeDisplayMode timeMode = WSIMapRasterLayerTimeDisplayMode.PAST;
  private WSIMapType mapType = WSIMapType.LIGHT;
  private long pastMillis;
  private long futureMillis;
  private long now = floorToStep(System.currentTimeMillis());
  private int frame;
  private WCameraPosition camera;
  private WSIMapRegion region = new WSIMapRegion(new WLatLng(0, 0));
  private OnCameraMoveListener cameraMoveListener;

  WSIMap() {
    for (String name : new String[] {"WeatherAlertsFlood", "WeatherAlertsMarine", "WeatherAlertsSevere",
        "WeatherAlertsOther", "Earthquakes", "Lightning", "TropicalTracks"}) {
      geoOverlays.add(new WSIMapGeoOverlay(name));
    }
  }

  public WSIMapDelegate getDelegate() {
    return delegate;
  }

  public void setDelegate(WSIMapDelegate delegate) {
    this.delegate = delegate;
  }

  public List<WSIMapRasterLayer> getAvailableRasterLayers() {
    return rasterLayers;
  }

  public List<WSIMapGeoOverlay> getAllGeoOverlays() {
    return geoOverlays;
  }

  public void setActiveRasterLayer(WSIMapRasterLayer layer, WSIMapView mapView) {
    activeLayer = layer;
    if (delegate != null) {
      delegate.onActiveRasterLayerChanged(layer);
    }
  }

  /** Transparency from 0 (clear) to 255 (opaque). */
  public void setActiveRasterLayerTransparency(WSIMapRasterLayer layer, int transparency) {
    layer.transparency = transparency;
  }

  /** The frames span from pastMillis before now to now, or from now to futureMillis ahead. */
  public void setTimeLimitsForLooping(long pastMillis, long futureMillis) {
    this.pastMillis = pastMillis;
    this.futureMillis = futureMillis;
    now = floorToStep(System.currentTimeMillis());
    frame = Math.min(frame, getFrameCount() - 1);
    if (delegate != null) {
      delegate.onActveRasterLayerLoopTimesChanged(loopTimes());
    }
  }

  public void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
    dataMode = mode;
    handler.removeCallbacks(nextFrame);
    if (mode == WSIMapRasterLayerDataDisplayMode.LOOPING) {
      handler.postDelayed(nextFrame, LOOP_PACE);
    }
    if (delegate != null) {
      delegate.onActiveRasterLayerDataDisplayModeChanged(mode);
    }
  }

  public void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
    timeMode = mode;
    frame = Math.min(frame, getFrameCount() - 1);
    if (delegate != null) {
      delegate.onActiveRasterLayerTimeDisplayModeChanged(mode);
    }
  }

  public void setActiveRasterLayerTilesFrame(int index) {
    frame = Math.max(0, Math.min(index, getFrameCount() - 1));
  }

  public int getFrameCount() {
    long span = timeMode == WSIMapRasterLayerTimeDisplayMode.PAST ? pastMillis : futureMillis;
    return (int) (span / FRAME_STEP) + 1;
  }

  public int getFrameIndex() {
    return frame;
  }

  public long getFrameTime() {
    return frameTime(frame);
  }

  public WSIMapType getMapType() {
    return mapType;
  }

  public void setMapType(WSIMapType mapType) {
    this.mapType = mapType;
  }

  public WSIMapRegion getMapRegion() {
    return region;
  }

  public void setOnCameraMoveListener(OnCameraMoveListener listener) {
    cameraMoveListener = listener;
  }

  public void moveCamera(WCameraPosition position) {
    camera = position;
    region = new WSIMapRegion(position.target);
    if (cameraMoveListener != null) {
      cameraMoveListener.onCameraMove();
    }
  }

  public WSIMarkerView addMarker(WSIMarkerViewOptions options) {
    WSIMarkerView marker = new WSIMarkerView(options);
    markers.add(marker);
    return marker;
  }

  void stopLooping() {
    handler.removeCallbacks(nextFrame);
  }

  /** The loop steps to the next frame and tells the delegate of it; a frame set by the app is not reported back. */
  private void loopStep() {
    setActiveRasterLayerTilesFrame((frame + 1) % getFrameCount());
    if (delegate != null) {
      long time = getFrameTime();
      delegate.onActiveRasterLayerTilesFrameChanged(frame, getFrameCount(), time, time, loopTimes());
    }
    handler.postDelayed(nextFrame, LOOP_PACE);
  }

  private long frameTime(int index) {
    long first = timeMode == WSIMapRasterLayerTimeDisplayMode.PAST ? now - pastMillis : now;
    return first + index * FRAME_STEP;
  }

  private WSIRasterLayerLoopTimes loopTimes() {
    long[] times = new long[getFrameCount()];
    for (int i = 0; i < times.length; i++) {
      times[i] = frameTime(i);
    }
    return new WSIRasterLayerLoopTimes(times);
  }

  private static long floorToStep(long millis) {
    return millis - millis % FRAME_STEP;
  }
}
