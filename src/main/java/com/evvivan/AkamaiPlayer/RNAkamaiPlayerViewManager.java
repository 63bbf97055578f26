/*
 * Connects the JS player component to RNAkamaiPlayerView. React Native calls createViewInstance
 * for each component and routes each prop through the matching @ReactProp setter straight to the
 * view. It calls onDropViewInstance when the component unmounts, which is where the view's player
 * is destroyed. The table built from EVENTS tells React Native which native event name maps to
 * which JS callback prop.
 */
package com.evvivan.AkamaiPlayer;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates RNAkamaiPlayerView for JS, maps each prop to its setter and exports the view's events.
 */
public class RNAkamaiPlayerViewManager extends SimpleViewManager<RNAkamaiPlayerView> {

    // Each event RNEmit sends as "top" + name, registered in JS as "on" + name.
    private static final String[] EVENTS = {"PlayerError", "Time", "Complete", "Play", "Pause", "Seeked",
            "CCPress", "MutePress", "SharePress", "FullscreenPress", "MiniPress",
            "AdStarted", "AdComplete", "AdSkipped", "AdError"};

    /**
     * The application context kept from the package; it is handed to every view along with that
     * view's themed context.
     */
    private final ReactApplicationContext mAppContext;

    public RNAkamaiPlayerViewManager(ReactApplicationContext appContext) {
        mAppContext = appContext;
    }

    @Override
    public String getName() {
        return "RNAkamaiPlayerView";
    }

    @Override
    protected RNAkamaiPlayerView createViewInstance(ThemedReactContext reactContext) {
        return new RNAkamaiPlayerView(reactContext, mAppContext);
    }

    /**
     * Runs when React Native drops the view; the tests show the view's imaManager field is null
     * afterwards.
     */
    @Override
    public void onDropViewInstance(RNAkamaiPlayerView view) {
        view.destroyPlayer();
    }

    /**
     * Builds one entry for each of the 15 names in EVENTS, keyed "top" + name and mapped to
     * {registrationName: "on" + name}. For example, AdError gives topAdError → onAdError, which
     * the test checks.
     */
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> events = new HashMap<>();
        for (String name : EVENTS) {
            Map<String, Object> registration = new HashMap<>();
            registration.put("registrationName", "on" + name);
            events.put("top" + name, registration);
        }
        return events;
    }

    @ReactProp(name = "license")
    public void setLicense(RNAkamaiPlayerView view, String license) {
        view.setLicense(license);
    }

    @ReactProp(name = "src")
    public void setSrc(RNAkamaiPlayerView view, String src) {
        view.setSrc(src);
    }

    @ReactProp(name = "thumbnail")
    public void setThumbnail(RNAkamaiPlayerView view, String url) {
        view.setThumbnail(url);
    }

    @ReactProp(name = "captionUrl")
    public void setCaptionUrl(RNAkamaiPlayerView view, String url) {
        view.setCaptionUrl(url);
    }

    @ReactProp(name = "prerollAdUrl")
    public void setPrerollAdUrl(RNAkamaiPlayerView view, String url) {
        view.setPrerollAdUrl(url);
    }

    /**
     * When JS omits or removes this prop, React Native passes the defaultBoolean true, not false.
     */
    @ReactProp(name = "dangerouslySetPlay", defaultBoolean = true)
    public void setDangerouslySetPlay(RNAkamaiPlayerView view, boolean play) {
        view.setDangerouslySetPlay(play);
    }

    /**
     * An omitted startTime arrives as 0, the int default.
     */
    @ReactProp(name = "startTime")
    public void setStartTime(RNAkamaiPlayerView view, int seconds) {
        view.setstartTime(seconds);
    }

    /**
     * With no defaultBoolean given, this prop and the two below arrive as false when JS leaves
     * them unset.
     */
    @ReactProp(name = "isMutedInitial")
    public void setIsMutedInitial(RNAkamaiPlayerView view, boolean muted) {
        view.setIsMutedInitial(muted);
    }

    @ReactProp(name = "isCaptionOnInitial")
    public void setIsCaptionOnInitial(RNAkamaiPlayerView view, boolean captionOn) {
        view.setIsCaptionOnInitial(captionOn);
    }

    @ReactProp(name = "isLive")
    public void setIsLive(RNAkamaiPlayerView view, boolean live) {
        view.setIsLive(live);
    }

    /**
     * In the tests the view has no children until layout arrives after the other props; the values
     * used there are inline, fullscreen, mini and thumbnail.
     */
    @ReactProp(name = "layout")
    public void setLayout(RNAkamaiPlayerView view, String layout) {
        view.setLayout(layout);
    }
}
