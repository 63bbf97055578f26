/*
 * Connects the JS RNTaboolaView component to the native view. Each instance gets this context's JS
 * event emitter at construction. Props are forwarded to setters or, for extraProperties, collected
 * into the view's extraPropertiesTemp. The fetch command, whether it arrives by int id or by name,
 * passes one string argument to the view's fetch. Events are exported under their plain names, so
 * JS registers the same names that native code sends.
 */
package com.reactlibrary.taboola;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Manager of the "RNTaboolaView" component: the widget's setup as props, the fetch command and
 * the three events as direct events.
 */
public class RNTaboolaViewManager extends SimpleViewManager<RNTaboolaView> {

    /**
     * The int id JS receives for fetch through getCommandsMap; both receiveCommand overloads must
     * stay in step with it.
     */
    public static final int COMMAND_FETCH = 1;

    @Override
    public String getName() {
        return "RNTaboolaView";
    }

    @Override
    protected RNTaboolaView createViewInstance(ThemedReactContext reactContext) {
        // The view gets the emitter of the context it lives in, so its events go to that context's
        // JS.
        return new RNTaboolaView(reactContext, reactContext.getJSModule(RCTEventEmitter.class));
    }

    @ReactProp(name = "publisher")
    public void setPublisher(RNTaboolaView view, String publisher) {
        view.setPublisher(publisher);
    }

    @ReactProp(name = "mode")
    public void setMode(RNTaboolaView view, String mode) {
        view.setMode(mode);
    }

    @ReactProp(name = "placement")
    public void setPlacement(RNTaboolaView view, String placement) {
        view.setPlacement(placement);
    }

    @ReactProp(name = "pageType")
    public void setPageType(RNTaboolaView view, String pageType) {
        view.setPageType(pageType);
    }

    @ReactProp(name = "pageUrl")
    public void setPageUrl(RNTaboolaView view, String pageUrl) {
        view.setPageUrl(pageUrl);
    }

    @ReactProp(name = "targetType")
    public void setTargetType(RNTaboolaView view, String targetType) {
        view.setTargetType(targetType);
    }

    /** The string values are merged into the view's collected extra properties; fetch sends them. */
    @ReactProp(name = "extraProperties")
    public void setExtraProperties(RNTaboolaView view, ReadableMap extraProperties) {
        // React Native passes null when the prop is removed; the entries already collected then
        // stay as they are.
        if (extraProperties == null) {
            return;
        }
        // Keys are only added or overwritten, never removed, so a key dropped from the JS map
        // keeps its old value. getString expects every value to be a string.
        for (String key : extraProperties.toHashMap().keySet()) {
            view.extraPropertiesTemp.put(key, extraProperties.getString(key));
        }
    }

    /**
     * Unlike the other boolean props here, an unset value means true.
     */
    @ReactProp(name = "taboolaHandleOrganicClick", defaultBoolean = true)
    public void setTaboolaHandleOrganicClick(RNTaboolaView view, boolean handle) {
        view.setTaboolaHandleOrganicClick(handle);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        return Collections.singletonMap("fetch", COMMAND_FETCH);
    }

    /** fetch takes the JS side's version as its one argument. */
    @Override
    public void receiveCommand(RNTaboolaView root, int commandId, ReadableArray args) {
        // Any other id is ignored; args must hold at least one element for getString(0).
        if (commandId == COMMAND_FETCH) {
            root.fetch(args.getString(0));
        }
    }

    /**
     * React Native may deliver the command by name instead of by id; this overload treats "fetch"
     * the same way and ignores any other name.
     */
    @Override
    public void receiveCommand(RNTaboolaView root, String commandId, ReadableArray args) {
        if ("fetch".equals(commandId)) {
            root.fetch(args.getString(0));
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> events = new HashMap<>();
        // Unlike the player's manager, no "top" prefix is used. Each key equals its registration
        // name, for example onItemClick → {registrationName: onItemClick}.
        for (RNTaboolaEvent event : RNTaboolaEvent.values()) {
            events.put(event.toString(), Collections.singletonMap("registrationName", event.toString()));
        }
        return events;
    }
}
