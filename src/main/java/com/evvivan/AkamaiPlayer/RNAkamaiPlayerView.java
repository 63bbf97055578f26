/*
 * A React Native native view that hosts an Akamai AMP video player with Google IMA client-side
 * ads, a captions layer and a custom controls overlay, and reports player, ad and button events
 * back to JavaScript. Props arrive one at a time through the setters, and nothing is built until
 * all nine required props are non-null. At that point setupPlayer inflates the layout, configures
 * the IMA manager and prepares the source. The container then calls onResourceReady, which wires
 * the video player to captions, ads and the overlay, starts or just loads playback and applies the
 * layout mode; from then on each setter applies its value to the live player directly. Events flow
 * back through the RNEmit overloads, while isPlaying, updated by player and ad-break callbacks,
 * gates progress updates and some button events.
 */
package com.evvivan.AkamaiPlayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.akamai.amp.ads.AdsCount;
import com.akamai.amp.ads.AdsHelper;
import com.akamai.amp.ads.IAdsComponentListener;
import com.akamai.amp.ads.ima.AmpDAIManager;
import com.akamai.amp.ads.ima.AmpIMAManager;
import com.akamai.amp.ads.ima.GoogleAdsInfo;
import com.akamai.amp.ads.ima.IMA;
import com.akamai.amp.captioning.AmpCaptionComponent;
import com.akamai.amp.media.IPlayerEventsListener;
import com.akamai.amp.media.PlayerEvents;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.errors.ErrorType;
import com.akamai.amp.media.exowrapper2.SideloadedCaptionsData;
import com.akamai.amp.uimobile.generic.listeners.IMediaPlayerControllerListener;
import com.akamai.amp.uimobile.generic.media.PlayerControlsOverlay;
import com.akamai.amp.utils.LogManager;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.evvivan.R;

import java.util.Map;

/**
 * @description:  Uses Akamai SDK to render a video player on the screen
 */
public class RNAkamaiPlayerView extends RelativeLayout implements IAdsComponentListener<GoogleAdsInfo>, VideoPlayerContainer.VideoPlayerContainerCallback, LifecycleEventListener,LogManager.Logs {

    // Debugging
    private static final String TAG = "AMPv6";
    private static final String LOG_TAG = "AMPv6";

    /**
     * Prop values from the RN layer; a null object field means the prop has not arrived yet, which
     * is how setupPlayerIfMinPropsAreSet tells when setup may run.
     */
    private String license;
    private String src;
    private String thumbnail;
    private String captionUrl;
    private String prerollAdUrl;
    private boolean dangerouslySetPlay;
    private int     startTime;
    private Boolean isMuted;
    private Boolean isCaptionOn;
    private Boolean isLive;
    private String layout;
    /**
     * Becomes true at most once, in setupPlayerIfMinPropsAreSet; before that the setters only
     * store values, afterwards they push them into the live player.
     */
    private Boolean areMinPropsSet;

    /**
     * Set true when content starts (event 3 without a preroll, or an ad break ending) and false on
     * event 2, at an ad break start or in destroyPlayer; it gates onTime progress events and the
     * caption and mute button events.
     */
    private Boolean isPlaying;


    // Vars
    ReactActivity mActivity;
    /**
     * Static, so it is shared by every instance, and destroyPlayer on any view clears it for all
     * of them.
     */
    public static AudioManager audioManager;
    Number currentPlayingIndex;
    /**
     * The player view currently held by mPlayerView; onResourceReady replaces it and rewires
     * listeners when the container returns a different instance.
     */
    private VideoPlayerView mPlayer;
    private final ReactApplicationContext mAppContext;
    private final ThemedReactContext mThemedReactContext;
    Window mWindow;

    // UI
    private VideoPlayerContainer mPlayerView;
    private PlayerControlsOverlay mPlayerControlsOverlay;

    //Captions
    private AmpCaptionComponent captionComponent;

    /**
     * Created in setupPlayer and released and nulled in destroyPlayer; the lifecycle callbacks
     * check it for null before use.
     */
    private AmpIMAManager imaManager;
    private AmpDAIManager daiManager;

    //Debug logger
    private TextView logger;



    /**
     * Initialize all props to false or null since there is no data initially;
     * the player is only built once the required props arrive from the RN layer.
     * @param reactContext
     * @param appContext
     */
    public RNAkamaiPlayerView(final ThemedReactContext reactContext, ReactApplicationContext appContext) {
        // The superclass needs a context before any field can be set, so the static
        // getNonBuggyContext picks one from the two RN contexts.
        super(getNonBuggyContext(reactContext, appContext));
        this.isPlaying = false;
        this.areMinPropsSet = false;
        this.license = null;
        this.src = null;
        this.thumbnail = null;
        this.captionUrl = null;
        this.prerollAdUrl = null;
        // Defaults to autoplay: onResourceReady calls play unless the RN layer sets this to false
        // before the resource is ready.
        this.dangerouslySetPlay = true;
        this.startTime = 0;
        this.isMuted = null;
        this.isCaptionOn = null;
        this.isLive = null;
        this.layout = null;
        this.mAppContext = appContext;
        this.mThemedReactContext = reactContext;
        // getActivity is null when getNonBuggyContext fell back to a context that is not an
        // activity.
        mActivity = (ReactActivity)getActivity();
        if (mActivity != null) {
            mWindow = mActivity.getWindow();
        }

        Log.i(TAG, "INIT()");
        // Registering here lets onHostResume, onHostPause and onHostDestroy forward app lifecycle
        // changes to the ad manager and to destroyPlayer.
        getReactContext().addLifecycleEventListener(this);
    }

    /**
     * Checks whether a context is unusable, i.e. missing or without resources or configuration.
     * @param context A Context object which will be evaluated
     * @return a boolean value determining whether bug exists or not
     */
    private static boolean contextHasBug(Context context) {
        // Short-circuit order matters: getResources is called only on a non-null context, and
        // getConfiguration only on non-null resources.
        return context == null ||
                context.getResources() == null ||
                context.getResources().getConfiguration() == null;
    }

    /**
     * To get a proper context out of provided two contexts from RN layer
     * @param reactContext A context retrieved from reactContext inside RN layer
     * @param appContext A context retrieved from appcontext inside RN layer
     * @return the first usable context, falling back to reactContext
     */
    private static Context getNonBuggyContext(ThemedReactContext reactContext, ReactApplicationContext appContext) {
        // Preference order: first the app context's current activity. Only if the react context
        // itself is unusable does it try that context's current activity and then its application
        // context. If nothing qualifies, the react context is returned as is. Example: with no
        // current activity on the app context (null counts as unusable) and a usable react
        // context, the react context is returned.
        Context superContext = reactContext;
        if (!contextHasBug(appContext.getCurrentActivity())) {
            superContext = appContext.getCurrentActivity();
        } else if (contextHasBug(superContext)) {
            // we have the bug... let's see if we can work around it
            if (!contextHasBug(reactContext.getCurrentActivity())) {
                superContext = reactContext.getCurrentActivity();
            } else if (!contextHasBug(reactContext.getApplicationContext())) {
                superContext = reactContext.getApplicationContext();
            }
        }
        return superContext;
    }

    /**
     * Getter function to fetch the application context from RN
     * @return the application context
     */
    public ReactApplicationContext getAppContext() {
        return mAppContext;
    }

    /**
     * Getter function to fetch the reactcontext from RN
     * @return the reactcontext
     */
    public ThemedReactContext getReactContext() {
        return mThemedReactContext;
    }

    /**
     * Getter function to get Activity
     * @return the activity instance
     */
    public Activity getActivity() {
        // Returns null when the chosen context was not an activity, for example when
        // getNonBuggyContext fell back to an application context.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }


    /**
     * Releases the ad manager, stops playback and marks the player as not playing.
     */
    public void destroyPlayer(){
        Log.i(TAG, "destroy"+src);
        this.audioManager= null;
        // Ad teardown runs before content is stopped: the ad is paused, listeners are dropped, the
        // manager is destroyed, and the field is then nulled so later lifecycle callbacks skip it.
        if (this.imaManager != null) {
            this.imaManager.pauseAd();
            this.imaManager.clearEventsListener();
            this.imaManager.onDestroy();
            this.imaManager = null;
        }
        if (this.mPlayer != null) {
            // The player is stopped but kept; onResourceReady wires whichever new player view the
            // container creates if a resource is prepared again.
            this.mPlayer.stop();
        }
        // Stops onTime progress events until content starts again.
        this.isPlaying=false;
    }


    /**
     * Registers a player events listener on mPlayer that turns AMP event codes into RN events;
     * each call adds a new listener object to mPlayer.
     */
    public void setupPlayerView() {

        Log.i(TAG, "setupPlayerView()");

        // The listener is attached to mPlayer; onResourceReady calls this for each new player view.
        if (mPlayerView != null) {
            mPlayer.addEventsListener(new IPlayerEventsListener() {
                @Override
                public boolean onPlayerEvent(int eventCode) {
                    Log.i(TAG, "AMP Event: " + PlayerEvents.toString(eventCode));

                    // Codes 4 and 28 map to onPlayerError and onComplete, as the inline notes say;
                    // the other codes handled here (2, 0 and 3) drive isPlaying and the progress
                    // events.
                    if (eventCode == 4) {//error
                        RNEmit("onPlayerError");

                    }else if (eventCode == 2) {
                        isPlaying = false;
                        // On event 2 both timeCurrent and timeTotal carry the stream duration.
                        RNEmit("onTime", "timeCurrent", mPlayer.getStreamDuration(), "timeTotal", mPlayer.getStreamDuration());
                    } else if ( eventCode == 28){//video has ended
                        RNEmit("onComplete");
                    }else if (eventCode == 0 && isPlaying){
                        // Counts as live if the player says so, if src contains the fixed host
                        // substring, or if the isLive prop is true; because of short-circuiting,
                        // the prop is read only when the first two checks fail.
                        Boolean isLiveVideo = (mPlayer != null && mPlayer.isLive()) || src.contains("livevideo.example") || isLive;
                        if (isLiveVideo) {
                            // Live streams send -1 as timeTotal instead of a duration.
                            RNEmit("onTime", "timeCurrent", mPlayer.getCurrentStreamPosition(), "timeTotal", -1);
                        } else {
                            RNEmit("onTime", "timeCurrent", mPlayer.getCurrentStreamPosition(), "timeTotal", mPlayer.getStreamDuration());
                        }
                    }else if ("".equals(prerollAdUrl) && eventCode == 3 ) {
                            RNEmit("onPlay");
                            isPlaying = true;


                        // Captions are shown only when the initial prop asks for them and at least
                        // one track exists; otherwise they are hidden.
                        if(isCaptionOn == true && !captionComponent.getDataTracks().isEmpty()){
                            Map<Pair<Integer, Integer>, String> dataTracks = captionComponent.getDataTracks();
                            // The last key of the caption track map is taken as the sideloaded
                            // track; without one (empty captionUrl) captions stay hidden.
                            Pair<Integer, Integer> lastCaptionTrack = (Pair<Integer, Integer>) dataTracks.keySet().toArray()[dataTracks.size() - 1];
                            captionComponent.setIndexes(lastCaptionTrack.first, lastCaptionTrack.second);
                            captionComponent.show();
                        }else{
                            captionComponent.hide();
                        }
                    }

                    return false;
                }
                @Override
                public boolean onPlayerExtendedEvent(int eventType, int intVar1, int intVar2) {
                    return false;
                }
            });
        }
    }


    public void setLicense(String license) {
        Log.i(TAG, "setLicense()");
        this.license = license;
        // Live updates run before setupPlayerIfMinPropsAreSet, so the setter that completes the
        // required set does not apply its value twice; setupPlayer applies it instead. The other
        // setters follow the same order.
        if(this.areMinPropsSet){
            this.mPlayerView.setApiKey(license);
        }
        setupPlayerIfMinPropsAreSet();

    }

    public void setSrc(String srcUrl) {
        Log.i(TAG, "setSrc()");
        this.src = srcUrl;
        if(this.areMinPropsSet){
            // Preparing a new source later triggers another onResourceReady, which rewires mPlayer
            // if the container hands over a different player.
            this.mPlayerView.prepareResource(srcUrl);
        }
        setupPlayerIfMinPropsAreSet();

    }

    public void setThumbnail(String url) {
        Log.i(TAG, "setThumbnail()");
        this.thumbnail = url;
        if(this.areMinPropsSet){
            // After setup, a new thumbnail replaces the poster directly.
            this.mPlayerView.loadPoster(url);
        }
        setupPlayerIfMinPropsAreSet();

    }
    public void setCaptionUrl(String url) {
        this.captionUrl = url;
        if(this.areMinPropsSet && this.captionComponent != null){
            // An empty string counts as no captions and skips sideloading, but it still satisfies
            // the required-prop check, because only null blocks setup.
            if(this.captionUrl != null && !this.captionUrl.equals("")){
                this.captionComponent.sideload(new SideloadedCaptionsData("text/vtt", this.captionUrl));
                Map<Pair<Integer, Integer>, String> dataTracks = this.captionComponent.getDataTracks();
            }
        }
        setupPlayerIfMinPropsAreSet();

    }
    public void setPrerollAdUrl(String url) {
        this.prerollAdUrl = url;
        Log.i("AMPV6 preroll", String.valueOf(url));
        if(this.areMinPropsSet && this.imaManager != null){
            // The same empty-string rule applies as for captions: an empty URL means no preroll,
            // yet it still counts as set.
            if(this.prerollAdUrl != null && !this.prerollAdUrl.equals("")){
                this.imaManager.setAdsUrl(url);
            }
        }
        setupPlayerIfMinPropsAreSet();
    }

    /**
     * This is not a setup prop: until the player is ready it only decides in onResourceReady
     * whether playback starts or the resource is just loaded.
     */
    public void setDangerouslySetPlay(Boolean dangerouslySetPlay) {
        this.dangerouslySetPlay = dangerouslySetPlay;
        if(this.areMinPropsSet && this.mPlayer != null){
            // After setup, false pauses and true resumes the current player.
            if(!dangerouslySetPlay){
                this.mPlayer.pause();
            }else{
                this.mPlayer.resume();
            }
        }
    }
    /**
     * Until the player is ready the value only sets the start position passed to play in
     * onResourceReady; afterwards it seeks the live player.
     */
    public void setstartTime(int time) {
        this.startTime = time;
        if(this.areMinPropsSet && this.mPlayer != null){
            Log.i("AMPV6 startTime",String.valueOf(time));
            // Seeks to the raw value passed in; the same field is the start position given to play
            // in onResourceReady.
            this.mPlayer.seek(time);
        }
    }

    /**
     * Not applied live: the value is read in onResourceReady, so a change after setup takes effect
     * on the next resource.
     */
    public void setIsMutedInitial(boolean isMuted) {
        this.isMuted = isMuted;
        setupPlayerIfMinPropsAreSet();
    }
    /**
     * Not applied live either; it is read in onResourceReady, at content start and at the end of
     * an ad break to decide whether captions show.
     */
    public void setIsCaptionOnInitial(boolean isCaptionOn) {
        this.isCaptionOn = isCaptionOn;
        setupPlayerIfMinPropsAreSet();
    }
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        // configLayout reruns so that the live-dependent controls update at once.
        if (this.areMinPropsSet) {
            this.configLayout();
        }

        setupPlayerIfMinPropsAreSet();
    }

    public void setLayout(String layout) {
        Log.i("AMPV6 layout", String.valueOf(layout));
        this.layout = layout;
        // After setup, a new layout value is applied immediately by configLayout; a value that
        // matches none of its cases leaves control visibility unchanged.
        if (this.areMinPropsSet) {
            this.configLayout();
        }
        setupPlayerIfMinPropsAreSet();
    }
    /**
     * Basically no component will be rendered until the following props are provided from RN layer
     */
    private void setupPlayerIfMinPropsAreSet() {
        // Requires all nine of license, src, thumbnail, prerollAdUrl, captionUrl, isMuted,
        // isCaptionOn, isLive and layout to be non-null. dangerouslySetPlay and startTime have
        // defaults and are not required. The areMinPropsSet check makes setupPlayer run at most
        // once per view.
        if(!this.areMinPropsSet && this.license != null && this.src!= null && this.thumbnail!=null && this.prerollAdUrl != null &&this.captionUrl != null && this.isMuted != null && this.isCaptionOn != null && this.isLive != null && this.layout !=null){
            this.areMinPropsSet = true;
            setupPlayer();
        }
    }
    /**
     * Initialize the player to its default scenario.
     */
    private void setupPlayer() {

        // The context is picked again at setup time, so an activity that has become current since
        // construction can be used.
        Context context = getNonBuggyContext(getReactContext(),getAppContext());
        // Inflating into this view must come first, because every findViewById below and in
        // setInlineUI and configLayout looks up children of R.layout.amp.
        inflate(context, R.layout.amp, this);

        mPlayerView = findViewById(R.id.playerViewCtrl);
        mPlayerView.addVideoPlayerContainerCallback(this);

        // Give the player controls the events listener
        mPlayerControlsOverlay = findViewById(R.id.playerControls);
        mPlayerControlsOverlay.addEventsListener(getMediaPlayerControllerListener());

        //add caption component
        captionComponent = findViewById(R.id.captionView);

        // setInlineUI runs configLayout before any player exists, so at this point live detection
        // rests only on src and the isLive prop.
        setInlineUI();

        mPlayerView.setApiKey(this.license);
        mPlayerView.enableAutoRecovery();
        mPlayerView.loadPoster(this.thumbnail);

        // A client-side IMA manager built from default SDK settings; it is bound to the container
        // here and to the player view later, in onResourceReady.
        imaManager = IMA.create(context)
                .withImaSdkSettings(ImaSdkFactory.getInstance().createImaSdkSettings())    // settings to control IMA SDK
                .buildClientSideManager();

        // Override the ad loading timeouts
        imaManager.setVastTimeout(2000);
        imaManager.setLoadVideoTimeout(3000);

        imaManager.setVideoPlayerContainer(mPlayerView);
        // Two listeners are attached: the overlay's own ads listener, and this view, which
        // forwards ad lifecycle events to RN.
        imaManager.addEventsListener(mPlayerControlsOverlay.getAdsComponentListener());
        imaManager.addEventsListener(this);
        imaManager.enableAdPreloading();

        // prerollAdUrl cannot be null here because setup requires it. With a preroll, the controls
        // overlay is made transparent until onAdBreakEnded restores it.
        if(!this.prerollAdUrl.equals("")){
            Log.e(TAG, "adUrl()" + this.prerollAdUrl);
            this.imaManager.setAdsUrl(this.prerollAdUrl);
            this.mPlayerControlsOverlay.getView().setAlpha(0);
        }
        // Last step: preparing the resource makes the container call onResourceReady or
        // onResourceError, which completes the wiring and starts playback.
        mPlayerView.prepareResource(this.src);


        Log.i(TAG, "setup");
    }

    @Override
    public void onVideoPlayerCreated() {
        Log.i(TAG, "onVideoPlayerCreated()");
    }

    @Override
    public void onResourceReady(MediaResource mediaResource) {

        Log.i(TAG, "onVideoPlayerReady()");
        // Player wiring is redone whenever the container hands over a new player view (a new src).
        if(this.mPlayer != mPlayerView.getVideoPlayer()){
            this.mPlayer = mPlayerView.getVideoPlayer();
            this.mPlayer.setLogEnabled(true);
            this.mPlayerView.setApiKey(this.license);
            this.mPlayer.setFullScreenMode(3);
            this.mPlayerControlsOverlay.setVideoPlayerContainer(mPlayerView);
            this.mPlayer.enableDVRfeatures(true);
            this.mPlayer.useContentTimeline(true);
            this.captionComponent.setVideoPlayerView(this.mPlayer);
            Log.i("AMPv6caption", String.valueOf(this.captionUrl));
            if(this.captionUrl != null && !this.captionUrl.equals("")){
                this.captionComponent.sideload(new SideloadedCaptionsData("text/vtt", this.captionUrl));
            }

            // Binds the new player to the IMA manager, both as its timeline listener and as its
            // player view.
            this.mPlayer.setTimelineListener(this.imaManager);
            this.imaManager.setVideoPlayerView(this.mPlayer);
            // Done last, after the caption component and ad manager are bound, because the
            // listener it adds reads captionComponent and mPlayer.
            this.setupPlayerView();
        }

        Log.i("AMPv6playtime", String.valueOf(startTime));
        // true plays from startTime; false loads the resource without starting it.
        if(this.dangerouslySetPlay){
            this.mPlayer.play(mediaResource, this.startTime);
        }else{
            this.mPlayer.setMediaResource(mediaResource);
        }

        // Run again now that mPlayer exists, so a stream the player reports as live gets the live
        // control set even if neither src nor the prop said so.
        this.configLayout();

        this.mPlayerControlsOverlay.setCCButtonState(this.isCaptionOn);
        // isMuted and isCaptionOn cannot be null here, since setup required both, so unboxing them
        // does not throw.
        this.mPlayer.setMuteState(this.isMuted);

        // handleVolume is called only for a muted start.
        if(this.isMuted){this.mPlayerControlsOverlay.handleVolume();}




    }

    @Override
    public void onResourceError(ErrorType errorType, Exception e) {
        // Resource errors are only logged; no RN event is emitted for them.
        Log.e(LOG_TAG, "onResourceError()", e);
    }


    /**
     * Host lifecycle is forwarded to whichever ad managers exist; each one may be null, so each is
     * checked first.
     */
    public void onHostResume() {
        if (imaManager != null) {
            imaManager.onResume(true);
        }
        if (daiManager != null) {
            daiManager.onResume(true);
        }
    }


    public void onHostPause() {
        if (imaManager != null) {
            imaManager.onPause();
        }
        if (daiManager != null) {
            daiManager.onPause();
        }
    }


    public void onHostDestroy() {
        destroyPlayer();
    }


    @Override
    protected void onAttachedToWindow() {
        // Ad playback is paused when the view leaves the window and resumed when it returns, in
        // both cases before the super call.
        if (imaManager != null) {
            imaManager.onResume(false);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imaManager != null) {
            imaManager.onPause();
        }
        super.onDetachedFromWindow();
    }


    /**
     * RNEmit
     */

    void RNEmit(String message, String prop, int value) {
        // Each overload builds a map holding message plus its value fields and sends it to this
        // view's id. The event name is "top" plus message without its first two characters: onPlay
        // becomes topPlay and onCCPress becomes topCCPress. message must be at least two
        // characters long or substring throws.
        WritableMap event = Arguments.createMap();
        event.putString("message", message);
        // The int is stored as a double, the only numeric type these maps use.
        event.putDouble(prop, value);

        getReactContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        getId(),
                        "top"+message.substring(2),
                        event);
    }
    void RNEmit(String message, String prop, boolean value) {
        WritableMap event = Arguments.createMap();
        event.putString("message", message);
        event.putBoolean(prop, value);

        getReactContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        getId(),
                        "top"+message.substring(2),
                        event);
    }

    void RNEmit(String message, String prop, String value) {
        WritableMap event = Arguments.createMap();
        event.putString("message", message);
        event.putString(prop, value);

        getReactContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        getId(),
                        "top"+message.substring(2),
                        event);
    }

    void RNEmit(String message, String prop, long value, String prop2, long value2) {
        WritableMap event = Arguments.createMap();
        event.putString("message", message);
        // Long positions and durations are widened to double; a live timeTotal of -1 arrives as
        // -1.0.
        event.putDouble(prop, value);
        event.putDouble(prop2, value2);

        getReactContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        getId(),
                        "top"+message.substring(2),
                        event);
    }

    void RNEmit(String message) {
        WritableMap event = Arguments.createMap();
        // Carries only message, for events without a payload such as onComplete or onAdSkipped.
        event.putString("message", message);
        getReactContext()
                .getJSModule(RCTEventEmitter.class)
                .receiveEvent(
                        getId(),
                        "top"+message.substring(2),
                        event);

    }

    /**
     *  Interface Event Impl
     */

    // AMP Implementations for Ad Events

    // Event notifications from the ads component will come in this area |
    // start -------------------------------------------------------------------
    /**
     * Event dispatched when pause content is requested (pre/mid/postroll)
     */
    @Override
    public void onPauseContentRequested()  {Log.i(TAG, "onPauseContentRequested");}
    /**
     * Event dispatched when resume content is requested (pre/mid/postroll)
     */
    @Override
    public void onResumeContentRequested() {Log.i(TAG, "onResumeContentRequested");}
    /**
     * Event raised if clicked on the ads view (i.e., companion ad)
     */
    @Override
    public void onAdsTapped() {Log.i(TAG, "onAdsTapped");}

    /**
     * Ads Component - initialized
     */
    @Override
    public void onAdsInitialized() {Log.i(TAG, "onAdsInitialized");
        // Without an active manager there is nothing to listen to, so the method returns after
        // logging.
        BaseManager imaMgr = getBaseManager();
        if (imaMgr == null) {
            return;
        }
        // Log every IMA ad event
        imaMgr.addAdEventListener(adEvent -> Log.i("IMA-Events-Test", adEvent.toString()));
    }
    /**
     * Event dispatched when requesting ads
     */
    @Override
    public void onAdRequest() {Log.i(TAG, "onAdRequest");}
    /**
     * Returns the IMA manager of the active ads manager, or null if there is none
     */
    private BaseManager getBaseManager() {
        // imaManager wins when both exist; daiManager is consulted only when imaManager is null,
        // for example after destroyPlayer.
        BaseManager manager = null;
        if (imaManager != null) {
            manager = imaManager.getManager();
        } else if(daiManager != null) {
            manager = daiManager.getManager();
        }
        return manager;
    }

    /**
     * Ads Component: On Loaded
     */
    @Override
    public void onAdsLoaded(AdsCount count) {Log.i(TAG, "onAdsLoaded " + count);}
    /**
     * Ads Component: On Started
     */
    @Override
    public void onAdsStarted(GoogleAdsInfo adsInfo) { Log.i(TAG, "onAdsStarted " + adsInfo);  }
    /**
     * Ads Component: On Paused
     */
    @Override
    public void onAdsPaused() {Log.i(TAG, "onAdsPaused");}
    /**
     * Ads Component: On Resume
     */
    @Override
    public void onAdsResumed() {Log.i(TAG, "onAdsResumed");}

    /**
     * Event dispatched when ads break started
     */
    @Override
    public void onAdBreakStarted(){
        // Setting isPlaying to false stops event-0 onTime updates during the break, and the
        // overlay is made transparent while the ad plays.
        RNEmit("onAdStarted");
        Log.i(TAG, "onAdBreakStarted");
        this.isPlaying = false;
        this.mPlayerControlsOverlay.getView().setAlpha(0);
    }
    /**
     * Event dispatched when ads break ended
     */
    @Override
    public void onAdBreakEnded() {
        // onAdComplete is emitted before onPlay, because with a preroll this is where content
        // start is reported to RN.
        RNEmit("onAdComplete");
        RNEmit("onPlay");
        Log.i(TAG, "onAdBreakEnded");
        this.isPlaying = true;
        this.mPlayerControlsOverlay.getView().setAlpha(1);
        // Same caption rule as at content start, except that captions are only shown here and
        // never hidden.
        if(isCaptionOn == true && !captionComponent.getDataTracks().isEmpty()){
            Map<Pair<Integer, Integer>, String> dataTracks = captionComponent.getDataTracks();
            Pair<Integer, Integer> lastCaptionTrack = (Pair<Integer, Integer>) dataTracks.keySet().toArray()[dataTracks.size() - 1];
            captionComponent.setIndexes(lastCaptionTrack.first, lastCaptionTrack.second);
            captionComponent.show();
        }
        // configLayout reapplies the layout-specific overlay alpha; mini or thumbnail make the
        // overlay transparent again right after it was set to 1.
        this.configLayout();
    }
    /**
     * Ads Component: On Ended
     */
    @Override
    public void onAdsEnded() {Log.i(TAG, "onAdsEnded");}
    /**
     * Event dispatched when ads events
     */
    @Override
    public void onAdEvent() {Log.i(TAG, "onAdsEvent");}
    /**
     * Ads Component: On Buffering begins
     */
    @Override
    public void onAdBufferingStarted() {Log.i(TAG, "onAdBufferingStarted");}
    /**
     * Ads Component: On Buffering ends
     */
    @Override
    public void onAdBufferingEnded() {Log.i(TAG, "onAdBufferingEnded");}
    /**
     * Ads Component: all post-rolls have ended
     */
    @Override
    public void onAllPostrollsEnded() {
        // Only onAdComplete is emitted; no onPlay follows the postrolls.
        RNEmit("onAdComplete");
        Log.i(TAG, "onAllPostrollsEnded");}
    /**
     * Ads Component: current ad progress percentage
     */
    @Override
    public void onAdsTrackProgress(int progress) {Log.i(TAG, "onAdsTrackProgress " + AdsHelper.translateProgressCode(progress) + "%");}
    /**
     * Ads Component: skipped ad
     */
    @Override
    public void onAdSkipped() {
        RNEmit("onAdSkipped");
        Log.i(TAG, "onAdSkipped");
    }
    // end --------------------------------------------------------------------
    // |----------------------------------------------------------------------|


    @Override
    public void onAdsError(final String message) {
        RNEmit("onAdError", "message", message);
        Log.e(TAG, "onAdsError " + message);
        // After RN is notified with the message, any ad error turns ads off on the manager.
        this.imaManager.setAdsEnabled(false);
    }

    /**
     * Event dispatched when ads ticking
     *
     * @param playhead current ad playhead
     */
    @Override
    public void onAdsPlayheadUpdate(int playhead) {Log.i(LOG_TAG, "onAdsPlayheadUpdate " + playhead);}
    /**
     * Set inline UI
     * Called when the player object is first created, see: setupPlayer()
     * Applies the inline controls layout, wires its buttons and configures their visibility.
     */

    private void setInlineUI() {
        // The custom layout must be set before setupInlinePlayerControls binds ids from it.
        mPlayerControlsOverlay.overrideControlsLayout(R.layout.amp_ui_inline);
        setupInlinePlayerControls();
        this.configLayout();
    }
    /**
     * Sets each control's visibility for the current layout mode, hiding the time and seek
     * controls for live content.
     */
    private void configLayout(){
        Boolean isLiveCheck = this.isLive;

        // isLiveCheck is the prop alone, while isLiveVideo also counts the player's report and the
        // src substring.
        Boolean isLiveVideo = (this.mPlayer != null && this.mPlayer.isLive()) || src.contains("livevideo.example") || isLiveCheck;
        TextView seekbarText = this.findViewById(R.id.androidsdk_seekbarTextCtrl);
        TextView seekToLiveAction = this.findViewById(R.id.androidsdk_seekToLiveAction);
        TextView duration = this.findViewById(R.id.video_duration);
        SeekBar seekBar = this.findViewById(R.id.androidsdk_seekbarCtrl);

        ImageButton btnRewind = this.findViewById(R.id.rewind);
        ImageButton btnForward = this.findViewById(R.id.ffwd);

        ImageButton btnPlayPause = this.findViewById(R.id.androidsdk_playPauseCtrl);

        ImageButton btnVolume = this.findViewById(R.id.mute_button);
        ImageButton btnCC = this.findViewById(R.id.closed_caption);
        ImageButton btnFull = this.findViewById(R.id.fullscreen);
        ImageButton btnShare = this.findViewById(R.id.share);
        ImageButton btnMiniAct = this.findViewById(R.id.mini);

        // A switch on a String: a value that matches no case leaves every control as it was.
        // fullscreen and mini hide the fullscreen, share and mini buttons, inline shows them, and
        // thumbnail hides every control.
        switch (this.layout){
            case "fullscreen":
                //full
                btnPlayPause.setVisibility(View.VISIBLE);
                btnRewind.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                btnForward.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);

                seekBar.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                seekbarText.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);

                seekToLiveAction.setVisibility(View.VISIBLE);
                // Nested ternary: non-live content gives "/", live content with the isLive prop
                // gives "LIVE", and content detected as live only by the player or src gives an
                // empty string.
                seekToLiveAction.setText(isLiveVideo ?  isLiveCheck ? "LIVE" : "" : "/");

                duration.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                btnVolume.setVisibility(View.VISIBLE);
                btnCC.setVisibility(View.VISIBLE);
                btnFull.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                btnMiniAct.setVisibility(View.GONE);
                // fullscreen makes the overlay opaque. inline leaves its alpha alone, so a
                // preroll's transparency lasts until onAdBreakEnded. mini and thumbnail make it
                // transparent.
                this.mPlayerControlsOverlay.getView().setAlpha(1);
                break;
            case "inline":
                btnPlayPause.setVisibility(View.VISIBLE);
                btnRewind.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                btnForward.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);

                seekBar.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                seekbarText.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);

                seekToLiveAction.setVisibility(View.VISIBLE);
                seekToLiveAction.setText(isLiveVideo ?  isLiveCheck ? "LIVE" : "" : "/");
                duration.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                btnVolume.setVisibility(View.VISIBLE);
                btnCC.setVisibility(View.VISIBLE);
                btnFull.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);
                btnMiniAct.setVisibility(View.VISIBLE);
                break;

            case "mini":
                //mini
                btnPlayPause.setVisibility(View.VISIBLE);
                btnRewind.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                btnForward.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);

                seekBar.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                seekbarText.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);

                seekToLiveAction.setVisibility(View.VISIBLE);
                seekToLiveAction.setText(isLiveVideo ?  isLiveCheck ? "LIVE" : "" : "/");
                duration.setVisibility(isLiveVideo ? View.GONE : View.VISIBLE);
                btnVolume.setVisibility(View.VISIBLE);
                btnCC.setVisibility(View.VISIBLE);
                btnFull.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                btnMiniAct.setVisibility(View.GONE);
                this.mPlayerControlsOverlay.getView().setAlpha(0);
                break;
            case "thumbnail":
                //thumbnail: hide all controls
                btnPlayPause.setVisibility(View.GONE);
                btnRewind.setVisibility(View.GONE);
                btnForward.setVisibility(View.GONE);

                seekBar.setVisibility(View.GONE);
                seekbarText.setVisibility(View.GONE);
                seekToLiveAction.setVisibility(View.GONE);
                duration.setVisibility(View.GONE);
                btnVolume.setVisibility(View.GONE);
                btnCC.setVisibility(View.GONE);
                btnFull.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                btnMiniAct.setVisibility(View.GONE);
                this.mPlayerControlsOverlay.getView().setAlpha(0);
                break;
        }

    }

    /**
     * Manage and reference objects, read further documentation in the IPlayerControlsCustomLayout interface.
     * .. see IPlayerControlsCustomLayout.java (managePlayPause(..), etc)
     */

    private void setupInlinePlayerControls() {
        // The overlay manages these controls by id; configLayout later toggles the visibility of
        // the same ids.
        mPlayerControlsOverlay.managePlayPause(R.id.androidsdk_playPauseCtrl, R.drawable.ic_play, R.drawable.ic_pause);
        mPlayerControlsOverlay.manageCurrentPosition(R.id.androidsdk_seekbarTextCtrl);
        mPlayerControlsOverlay.manageVideoDuration(R.id.video_duration);
        // The seek-to-live id given here is a different resource from androidsdk_seekToLiveAction,
        // whose text configLayout sets directly.
        mPlayerControlsOverlay.manageScrubbing(R.id.androidsdk_seekbarCtrl, R.id.androidsdk_seekToLiveActionNULL);
        mPlayerControlsOverlay.manageVolume(R.id.mute_button, R.drawable.ic_vol_on, R.drawable.ic_vol_off);
        mPlayerControlsOverlay.manageClosedCaptions(R.id.closed_caption, R.drawable.ic_closed_caption_filled, R.drawable.ic_closed_caption);

        ImageButton btnFullscreen = this.findViewById(R.id.fullscreen);
        // Fullscreen, share and mini only notify RN; the click itself changes no layout here,
        // while a new layout prop does.
        btnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RNEmit("onFullscreenPress");
            }
        });

        ImageButton btnShareAct = this.findViewById(R.id.share);
        btnShareAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RNEmit("onSharePress");
            }
        });
        ImageButton btnMiniAct = this.findViewById(R.id.mini);
        btnMiniAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RNEmit("onMiniPress");
            }
        });
        ImageButton btnRewind = this.findViewById(R.id.rewind);
        btnRewind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinds 10 s, clamped at 0: at 25000 ms it seeks to 15000, and at 4500 ms the
                // result of -5500 becomes 0. mPlayer is read at click time, so it uses the player
                // set in onResourceReady.
                long curPosition = mPlayer.getCurrentPositionPeriodInMillis();
                curPosition -= 10 * 1000;
                if (curPosition < 0) {
                    curPosition = 0;
                }
                mPlayer.seek(curPosition);
            }
        });
    }

    /**
     * Get Media player controller interface
     * see more options within IMediaPlayerControllerListener'
     *
     * @return a listener forwarding control button clicks to the RN layer
     */
    private IMediaPlayerControllerListener getMediaPlayerControllerListener() {
        LogManager.log(LOG_TAG, "getMediaPlayerControllerListener");
        return new IMediaPlayerControllerListener() {
            @Override
            public void onButtonClicked(int clickButtonCode) {
                LogManager.log(LOG_TAG, "onButtonClicked");
                // Codes are handled per their logged labels: play, pause, seek, fullscreen (log
                // only), captions on and off, volume on and off, and share (10); any other code is
                // ignored.
                switch (clickButtonCode) {
                    case 0:
                        LogManager.log(LOG_TAG, "BUTTON_PLAY");
                        RNEmit("onPlay");
                        break;
                    case 1:
                        LogManager.log(LOG_TAG, "BUTTON_PAUSE");
                        RNEmit("onPause");
                        break;
                    case 2:
                        LogManager.log(LOG_TAG, "BUTTON_SEEK");
                        RNEmit("onSeeked");
                        break;
                    case 3:
                        LogManager.log(LOG_TAG, "BUTTON_FULLSCREEN");
                        break;
                    case 4:
                        LogManager.log(LOG_TAG, "CAPTIONS_ON");
                        // Caption and mute events reach RN only while content is playing, not
                        // during ads or before content starts.
                        if (isPlaying) {
                            RNEmit("onCCPress", "enabled", true);
                            Map<Pair<Integer, Integer>, String> dataTracks = captionComponent.getDataTracks();
                            // Breaks out when there are no tracks, so an empty key array is never
                            // indexed at -1.
                            if (dataTracks.isEmpty()) break;
                            Pair<Integer, Integer> lastCaptionTrack = (Pair<Integer, Integer>) dataTracks.keySet().toArray()[dataTracks.size() - 1];
                            captionComponent.setIndexes(lastCaptionTrack.first, lastCaptionTrack.second);
                            captionComponent.show();
                            Log.i("TGNCC", dataTracks.toString()+lastCaptionTrack.toString());
                        }
                        break;
                    case 5:
                        LogManager.log(LOG_TAG, "CAPTIONS_OFF");
                        if (isPlaying) {
                            RNEmit("onCCPress", "enabled", false);
                        }
                        // Captions are hidden even when not playing; only the RN event depends on
                        // isPlaying.
                        captionComponent.hide();
                        break;
                    case 6:
                        LogManager.log(LOG_TAG, "voluem on");
                        if (isPlaying) {
                            // enabled reports the mute state: volume on sends false, volume off
                            // sends true.
                            RNEmit("onMutePress", "enabled", false);
                        }
                        break;
                    case 7:
                        LogManager.log(LOG_TAG, "volume off");
                        if (isPlaying) {
                            RNEmit("onMutePress", "enabled", true);
                        }
                        break;
                    //manage child view Ads share button
                    case 10: {
                        LogManager.log(LOG_TAG, "share");
                        RNEmit("onSharePress");
                        break;
                    }
                }
            }
        };
    }

    /**
     * LogManager.Logs callbacks; messages passed here are discarded.
     */
    public void log(String msg){

    }
    public void onListenerRegistered() {}
}
