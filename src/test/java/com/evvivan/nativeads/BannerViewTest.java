/*
 * Creates RNTBannerView views through the host's view manager, sets their props and dispatches
 * loadBanner, then checks the child banner, the events sent to JS and the AdLogger rows. Events
 * are read from the recorded RCTEventEmitter.receiveEvent calls as "tag event payload", so a tag
 * shows as a double such as 7.0.
 */
package com.evvivan.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.evvivan.RunningApp;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.sequences.SequencesKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
  private final RunningApp r = RunningApp.start();
  private final ViewManager<ReactPublisherAdView, ?> manager = r.viewManager("RNTBannerView");

  private ReactPublisherAdView load(int tag, Object... props) {
    ReactPublisherAdView view = r.createView("RNTBannerView", tag);
    // Props are applied before the loadBanner command, which reads them.
    manager.updateProperties(view, JavaOnlyMap.of(props));
    manager.dispatchCommand(view, manager.getCommandsMap().get("loadBanner"), JavaOnlyArray.of());
    return view;
  }

  private List<String> events() {
    List<String> events = new ArrayList<>();
    for (RunningApp.JsCall call : r.callsTo("RCTEventEmitter", "receiveEvent")) {
      events.add(call.args.get(0) + " " + call.args.get(1) + " " + call.args.get(2));
    }
    return events;
  }

  @Test
  public void propsAndLoadBannerCommandLoadABanner() {
    ReactPublisherAdView view = load(7, "adUnitID", "/1/home", "adSize", "banner",
        "validAdSizes", JavaOnlyArray.of("{300,250}"));
    // The adSize "banner" gives a 320x50 banner, and the size change is sent before onAdLoaded.
    assertEquals(List.of("7.0 onSizeChange {width=320.0, height=50.0}", "7.0 onAdLoaded null"), events());
    View banner = view.getChildAt(0);
    assertTrue(banner instanceof AdManagerAdView);
    // The banner is 50 dp high: 50 × display density in pixels, within half a pixel.
    assertEquals(50 * view.getResources().getDisplayMetrics().density, banner.getHeight(), 0.5);

    // An unknown command id sends no event.
    manager.dispatchCommand(view, 99, JavaOnlyArray.of());
    assertEquals(2, events().size());
    assertEquals(Map.of("phasedRegistrationNames", Map.of("bubbled", "onAppEvent")),
        manager.getExportedCustomBubblingEventTypeConstants().get("onAppEvent"));
  }

  @Test
  public void missingAdUnitOrSizesFail() {
    // With no adUnitID the load fails with an "Invalid request" error.
    load(8, "adSize", "banner");
    // "huge" and each validAdSizes entry fail to convert, so no banner child is added and the
    // failure says no valid size.
    ReactPublisherAdView noSize = load(9, "adUnitID", "/1/home", "adSize", "huge",
        "validAdSizes", JavaOnlyArray.of("{1,}", null));
    List<String> events = events();
    assertEquals(2, events.size());
    assertTrue(events.get(0).startsWith("8.0 onAdFailedToLoad {error=Invalid request"));
    assertEquals("9.0 onAdFailedToLoad {error=No valid ad size to request}", events.get(1));
    assertEquals(0, noSize.getChildCount());
  }

  @Test
  public void requestCarriesTargetingAfterAmazonBid() {
    load(10, "debuggerValue", "on", "componentId", "c1", "adUnitID", "/1/home", "adSize", "banner",
        "subTopic", "weather", "pageId", "p1", "adContentUrl", "https://example.com/a",
        "amazonAdWidth", 320, "amazonAdHeight", 50);
    List<String> rows = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.tag.startsWith("AdLogger-")) {
        // Keeps only AdLogger rows and drops everything up to the first ", ", so each row starts
        // with the component id as its process.
        rows.add(item.msg.substring(item.msg.indexOf(", ") + 2).trim());
      }
    }
    // The Amazon bid is requested and fails first; only then is the ad request made with its
    // targeting, and the load is logged with its size.
    assertEquals(List.of(
        "c1, amazon, request, 320x50 (/1/home)",
        "c1, amazon, failure, NO_FILL: No bid for [320x50 (/1/home)]",
        "c1, request, adUnitID, /1/home",
        "c1, request, adSizes, 320x50",
        "c1, request, subTopic, weather",
        "c1, request, pageId, p1",
        "c1, request, componentId, c1",
        "c1, request, contentUrl, https://example.com/a",
        "c1, event, onAdLoaded, 320x50"), rows);
    // Index 0 is the size change, so the load event comes second.
    assertEquals("10.0 onAdLoaded null", events().get(1));
  }

  @Test
  public void convertAdSizeRules() {
    assertEquals("320x50", NativeAdsUtilsKt.convertAdSize("banner", r.activity).toString());
    assertEquals("-1x-2", NativeAdsUtilsKt.convertAdSize("smartBannerPortrait", r.activity).toString());
    assertEquals("320x50", NativeAdsUtilsKt.convertAdSize("{320,50}", r.activity).toString());
    assertEquals(300, NativeAdsUtilsKt.convertAdSize("{300,250,adaptiveInline}", r.activity).getWidth());
    // Wrong case, a missing height, an unknown third keyword, a leading space and widths or
    // heights too large for an int each give null rather than an exception.
    for (String bad : new String[] {"Banner", "{320,}", "{320,50,inline}", " {320,50}",
        "{99999999999,50}", "{320,99999999999}", "{99999999999,50,adaptiveInline}"}) {
      assertNull(bad, NativeAdsUtilsKt.convertAdSize(bad, r.activity));
    }
    // A null entry becomes an empty string, and the others pass through in order.
    assertEquals(List.of("banner", "", "{1,2}"), SequencesKt.toList(
        NativeAdsUtilsKt.stringSequence(JavaOnlyArray.of("banner", null, "{1,2}"))));
  }
}
