/*
 * Robolectric tests of the Taboola widget: props go in through the view manager's
 * updateProperties, the "fetch" command carries a version string, and results are read from
 * private view fields and from recorded RCTEventEmitter.receiveEvent calls. event() builds the
 * argument list such a call is expected to have: view tag 7.0, the event name and its payload map.
 */
package com.reactlibrary.taboola;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

import com.evvivan.RunningApp;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ViewManager;
import com.taboola.android.listeners.TaboolaEventListener;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class RNTaboolaViewTest {
  RunningApp r;
  ViewManager<RNTaboolaView, ?> manager;
  RNTaboolaView view;

  @Before
  public void start() {
    r = RunningApp.start();
    manager = r.viewManager("RNTaboolaView");
    // Tag 7 here is the 7.0 that event() puts first.
    view = r.createView("RNTaboolaView", 7);
  }

  List<Object> event(String name, Object... keysAndValues) {
    return Arrays.asList(7.0, name, JavaOnlyMap.of(keysAndValues).toHashMap());
  }

  @Test
  public void propsAndFetchLoadTheWidget() {
    manager.updateProperties(view, JavaOnlyMap.of("publisher", "pub", "mode", "m", "placement", "Below Article",
        "pageType", "article", "pageUrl", "https://example.com/a", "targetType", "mix",
        "extraProperties", JavaOnlyMap.of("darkMode", "true")));
    // At xhdpi (density 2), the 60 + 30 px of vertical padding is 45 dp, the height the success
    // event is expected to carry.
    view.setPadding(0, 60, 0, 30);
    manager.dispatchCommand(view, "fetch", JavaOnlyArray.of("1.2.3"));
    for (String[] p : new String[][] {{"publisher", "pub"}, {"mode", "m"}, {"pageType", "article"},
        {"pageUrl", "https://example.com/a"}, {"targetType", "mix"}}) {
      assertEquals(p[1], getField(view, p[0]));
    }
    // The version from the fetch argument is merged into the extra properties as RNVersion.
    assertEquals(JavaOnlyMap.of("darkMode", "true", "RNVersion", "1.2.3").toHashMap(),
        getField(view, "extraProperties"));

    manager.updateProperties(view, JavaOnlyMap.of("extraProperties", JavaOnlyMap.of("lang", "en")));
    // The command is also accepted by its numeric id 1.
    manager.dispatchCommand(view, 1, JavaOnlyArray.of("1.2.4"));
    // New extra properties are merged with the earlier ones (darkMode stays) and RNVersion takes
    // the newer version.
    assertEquals(JavaOnlyMap.of("darkMode", "true", "lang", "en", "RNVersion", "1.2.4").toHashMap(),
        getField(view, "extraProperties"));
    List<RunningApp.JsCall> calls = r.callsTo("RCTEventEmitter", "receiveEvent");
    assertEquals(2, calls.size());
    // Two events were received; the second is the success report with placement and height.
    assertEquals(event("onDidLoadSuccess", "placementName", "Below Article", "height", "45"), calls.get(1).args);
  }

  @Test
  public void fetchWithoutPlacementFails() {
    manager.updateProperties(view, JavaOnlyMap.of("publisher", "pub"));
    manager.dispatchCommand(view, "fetch", JavaOnlyArray.of("1.2.3"));
    // Without a placement the fetch fails with a null placementName and "Missing placement".
    assertEquals(event("onDidLoadFail", "placementName", null, "error", "Missing placement"),
        r.callsTo("RCTEventEmitter", "receiveEvent").get(0).args);
  }

  @Test
  public void itemClickReachesJsAndAnswersTheWidget() {
    TaboolaEventListener listener = getField(view, "taboolaEventListener");
    // By default the handler returns true and forwards the click to JS as onItemClick.
    assertTrue(listener.taboolaViewItemClickHandler("https://example.com/item", true));
    assertEquals(event("onItemClick", "clickUrl", "https://example.com/item", "isOrganic", true),
        r.callsTo("RCTEventEmitter", "receiveEvent").get(0).args);
    manager.updateProperties(view, JavaOnlyMap.of("taboolaHandleOrganicClick", false));
    // Once taboolaHandleOrganicClick is false, the handler returns false for this click.
    assertFalse(listener.taboolaViewItemClickHandler("https://example.com/item", false));
  }
}
