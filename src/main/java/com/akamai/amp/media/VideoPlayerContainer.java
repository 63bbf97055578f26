/*
 * Hosts one player view inside a FrameLayout and drives it from media input to playback. Feed
 * URLs, raw feed or media data, Media objects and plain URLs are each turned into a pending
 * MediaResource. prepareResource and setupPlayback carry that resource through a license recheck,
 * multicast URL rewriting and an optional config load. onMediaResourceReady then builds the Exo or
 * native view, notifies registered callbacks and loads the poster. The pending resource is cleared
 * after each hand-off, and player settings live in shared singletons such as Config and
 * AMPPreSettings, which a new container resets on construction. A connectivity receiver,
 * registered by the enableAutoRecovery overloads, re-prepares a stalled Exo player when the
 * network returns.
 */
package com.akamai.amp.media;

import android.content.Context;
import android.content.IntentFilter;
import android.content.ReceiverCallNotAllowedException;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.akamai.amp.config.AMPConfig;
import com.akamai.amp.config.AMPConfigLoader;
import com.akamai.amp.config.Config;
import com.akamai.amp.exoplayer2.DefaultLoadControl;
import com.akamai.amp.exoplayer2.Player;
import com.akamai.amp.exoplayer2.ampcustom.AMPPreSettings;
import com.akamai.amp.exoplayer2.util.EventLogger;
import com.akamai.amp.license.manager.AMPLicenseManager;
import com.akamai.amp.license.manager.RSALicenseDecryption;
import com.akamai.amp.mae.LmsManager;
import com.akamai.amp.media.elements.AMPFeedLoader;
import com.akamai.amp.media.elements.Media;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.elements.loaders.PMDFactoryLoader;
import com.akamai.amp.media.errors.ErrorType;
import com.akamai.amp.media.errors.IErrorBeacon;
import com.akamai.amp.media.exowrapper2.drm.DrmScheme;
import com.akamai.amp.media.hls.httpdownloaders.HttpDownloader;
import com.akamai.amp.media.networking.IConnectionSwitchCallback;
import com.akamai.amp.media.networking.NetworkSwitchingBroadcastReceiver;
import com.akamai.amp.poster.Poster;
import com.akamai.amp.utils.AbortListener;
import com.akamai.amp.utils.LogManager;
import com.akamai.amp.utils.MediaResourceUtils;
import com.akamai.amp.utils.Utils;
import com.akamai.amp.utils.autorecovery.StreamAutorecovery;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Akamai Media Player Container
 */
public class VideoPlayerContainer extends FrameLayout {

    /**
     * Mode ids accepted by setDefaultMode; processMode replaces any other value with MODE_EXO, and
     * setMode builds the native view only for MODE_NATIVE_BASIC.
     */
    public static final int MODE_EXO         = 5;
    public static final int MODE_NATIVE_BASIC = 4;

    private static final List<Integer> VALID_MODES = Arrays.asList(MODE_EXO, MODE_NATIVE_BASIC);

    /**
     * Static, so one value is shared by every container in the process; onPause sets it true,
     * while onResume and onDestroy set it false.
     */
    public static boolean isAppInBackground = false;

    private static final String      TAG          = "VideoPlayerContainer";
    /**
     * Static URL of the last poster passed to doPosterLoad, kept across containers so
     * loadLatestPoster can show it again.
     */
    private static       String      latestPoster = null;

    /**
     * Mode used when the next player view is built; it is only assigned through processMode or
     * forced to MODE_EXO by setExoBasedDecoding, so it stays within VALID_MODES.
     */
    private int             mCurrentMode       = MODE_EXO;
    private VideoPlayerView mVideoPlayerView   = null;
    /**
     * Set only by setConfig(String); when true, the remote config URL takes priority over local
     * json in every config-loading path below.
     */
    private boolean         isRemoteConfigAvailable;
    /**
     * Only set and read through enableCMCD, disableCMCD and isCMCDEnabled within this class.
     */
    protected boolean CMCDEnabled;

    private AMPConfigLoader ampConfigLoader;

    private Poster mPoster            = null;
    private String mPosterURL         = "";

    /**
     * Receivers of resource and creation events; addVideoPlayerContainerCallback keeps nulls and
     * duplicates out of it.
     */
    private Listeners<VideoPlayerContainerCallback> mCallbacks = new Listeners<VideoPlayerContainerCallback>();


    public interface VideoPlayerContainerCallback {

        /**
         * Called when the {@link MediaResource} is available
         *
         * @param resource the resource that was prepared
         */
        void onResourceReady(MediaResource resource);


        /**
         * Called when preparing a {@link MediaResource} failed
         *
         * @param type type of error
         * @param e    the exception itself (may be null)
         */
        void onResourceError(ErrorType type, Exception e);

        /**
         * Called after the {@link VideoPlayerView} for the current mode has been created.
         */
        void onVideoPlayerCreated();

    }

    public VideoPlayerContainer(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Logged with fixed version literals when the view is inflated from a layout; a container
        // built in code does not pass through onFinishInflate.
        Log.i("AMP SDK", "Akamai AMP SDK Android v" + "9.9.1" +  " is starting, using Exo v" + "2.12.3");
        Log.i("AMP SDK", "App name: " + Utils.getApplicationName(getContext()));
        Log.i("AMP SDK", "App version: " + Utils.getApplicationVersion(getContext()));
        Log.i("AMP SDK", "Device:");
        Log.i("AMP SDK", Utils.getDeviceInfo());
    }


    //////////////////////////////////////////////////////////////////////////////
    ////  Some helpful listeners
    //////////////////////////////////////////////////////////////////////////////

    //region
    /**
     Listener notified when an abort request has completed.
     */
    public AbortListener getAbortListener()
    {
        return  abortListener;
    }

    /**
     Clears the abort flag and resets the player view once the abort request has completed.
     */
    private final AbortListener abortListener = new AbortListener(){
        @Override
        public void abortActionCompleted() {
            // Cleared before the reset, so that a later onMediaResourceReady does not queue the
            // same abort again on the next view.
            abort = false;
            resetVideoPlayerView();
      }
    };

    /**
     Restores the remaining connection attempts once playback is back to normal.
     */
    private boolean gotDisconnected = false;
    private final IErrorBeacon iErrorBeacon = new IErrorBeacon() {
        @Override
        public void onPlaybackBackNormal() {
            // Refills the counter to maxConnectionAttempts each time playback recovers; within
            // this class, only the Exo view is given this beacon, in setExoBasedDecoding.
            if (attemptsRemaining != maxConnectionAttempts) {
                attemptsRemaining = maxConnectionAttempts;
            }
        }

        @Override
        public void onErrorTriggered()
        {
        }
    };


    /**
     Tracks connection changes and triggers autorecovery on reconnect
     */
    private final IConnectionSwitchCallback iConnectionSwitchCallback = new IConnectionSwitchCallback() {
        @Override
        public void onConnect()
        {
            // This internal callback is used by the two enableAutoRecovery overloads that take no
            // callback; a client callback passed to the third overload replaces it on the shared
            // receiver.
            LogManager.log(TAG, "Internet: IConnectionSwitchCallback.onConnect()");
            gotDisconnected = false;
            // Reconnection only triggers a re-prepare: doAutoRecovery leaves a READY Exo player
            // alone and does nothing for a native view or when there is no view.
            doAutoRecovery();
        }


        @Override
        public void onDisconnect() {
            LogManager.log(TAG, "Internet: IConnectionSwitchCallback.onDisconnect()");
            gotDisconnected = true;
        }
    };


    //////////////////////////////////////////////////////////////////////////////
    ////  Basic
    //////////////////////////////////////////////////////////////////////////////

    //region


    /**
     Sets the url of a remote configuration to be loaded by the player
     @param configURL url of the configuration json
     */
    public void setConfig(String configURL)
    {
        // The flag lives on this instance while the URL goes into the shared Config, so each
        // container needs its own setConfig(String) call before it loads remotely.
        isRemoteConfigAvailable = true;
        Config.getConfig().configURL = configURL;
    }

    /**
     Sets the configuration as local json data
     */
    public void setConfigData(String configJsonData)
    {
        // Read by the FromConfig methods and by setupPlayback only when no remote config URL was
        // set on this container.
        Config.getConfig().isLocalJson = true;
        Config.getConfig().configJsonData = configJsonData;
    }

    /**
     Pass configuration as AMPConfig object
     */
    public void setConfig(AMPConfig config)
    {
        // Applies the object directly, so no loader run is needed; isRemoteConfigAvailable is left
        // untouched, so a URL set earlier through setConfig(String) still wins in the loading
        // paths.
        config.assignConfigToPlayer();
        Config.getConfig().isRemoteConfig = false;
    }
    
    /**
     Abort flag passed to the player view with each abort request
     */
    private boolean abort;
    
    /**
     Access to config data imported into the SDK
     */
    public Config getConfig()
    {
        return Config.getConfig();
    }

    /**
     Sets the abort flag and, if a player view exists, sends it an abort request
     @param abort the abort flag
     */
    public void abortPlayback(boolean abort) {
        // With no view yet, the flag is kept, and onMediaResourceReady sends the request once the
        // next view has been created.
        this.abort = abort;

        if (mVideoPlayerView != null) {
            queueAbortRequest();
        }
    }


    public VideoPlayerView getVideoPlayer() {
        if (mVideoPlayerView == null) {
            // Logs but still returns null; a view exists only after a resource has gone through
            // onMediaResourceReady, which is also where onVideoPlayerCreated fires.
            LogManager.error(TAG, "The call to getVideoPlayer() should be done after VideoPlayerContainerCallback().onVideoPlayerCreated() has being fired, not before");
        }

        return mVideoPlayerView;
    }

    public boolean isVideoPlayerViewAvailable() {
        return mVideoPlayerView != null;
    }

    public VideoPlayerView getAudioPlayer() {
        // Returns the same object as getVideoPlayer; audio and video share one player view, and
        // checkRemovePoster keeps the poster for audio-only content.
        return mVideoPlayerView;
    }


    //endregion

    //////////////////////////////////////////////////////////////////////////////
    ////  Player Modes
    //////////////////////////////////////////////////////////////////////////////

    //region
    public void setDefaultMode(int mode) {
        // Only affects views built afterwards, since the mode is read in createVideoPlayerView.
        // Example: setDefaultMode(7) stores MODE_EXO (5).
        mCurrentMode = processMode(mode);
    }

    public static boolean isKindleFire() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // Example: manufacturer "Amazon" with model "KFTT" matches through the "KF" prefix, while
        // model "Fire" does not match.
        return manufacturer.equals("Amazon") && ( model.equals("Kindle Fire") || model.startsWith("KF") );
    }


    public boolean isFireOsVersion4OrBelow() {
        // Checks only the API level (KITKAT is API 19), not the manufacturer, so it returns true
        // on any device at or below that level.
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT);
    }

    public boolean isPmd() {
        if (mediaResource != null) {
            // True only while a resource is pending; onMediaResourceReady clears mediaResource, so
            // once the view is built this returns false.
            return PMDFactoryLoader.canHandle(mediaResource);
        }
        return false;
    }

    public int getMode() {
        return mCurrentMode;
    }





    //endregion


    /**
     AMP SDK DRM Security level
     */
    public void setDRMSecurityLevel(String level)
    {
        // Stored in the shared AMPPreSettings; init flushes those settings whenever a container is
        // constructed, so this and the setters below must run after construction.
        AMPPreSettings.getPreSettingsInstance().setSecurityLevel(level);
    }

    /**
     Sets extra http request headers
     */
    public void setRequestHeaders(Map<String, String> requestHeaders) {
        AMPPreSettings.getPreSettingsInstance().setHttpHeaders(requestHeaders);
    }


    /**
     Sets the http user agent
     */
    public void setUserAgent(String userAgent) {
        AMPPreSettings.getPreSettingsInstance().setUserAgent(userAgent);
    }


    /**
     Enables or disables chunkless preparation
     */
    public void allowChunklessPreparation(boolean useChunkless) {
        AMPPreSettings.getPreSettingsInstance().setAllowChunklessPreparation(useChunkless);
    }

    /**
     @param minBufferMs regular minimum buffer of content (in milliseconds)
     @param maxBufferMs regular maximum buffer of content (in milliseconds)
     @param bufferForPlaybackMs minimum buffer used to start playing the content  (in milliseconds)
     @param bufferForPlaybackAfterRebufferMs buffer required to start playing again after a rebuffer (in milliseconds)
     */
    public DefaultLoadControl setBufferDimensions(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {

        // Builds a fresh load control, stores it as the shared default and returns it; each call
        // replaces the previously stored control.
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        builder.setBufferDurationsMs(minBufferMs,maxBufferMs,bufferForPlaybackMs,bufferForPlaybackAfterRebufferMs);
        DefaultLoadControl loadControl = builder.createDefaultLoadControl();
        AMPPreSettings.getPreSettingsInstance().setDefaultLoadControl(loadControl);

        return loadControl;
    }


    /**

     @param minBufferMs regular minimum buffer of content (in milliseconds)
     @param targetBufferBytes target buffer size (in bytes)
     @param maxBufferMs regular maximum buffer of content (in milliseconds)
     @param bufferForPlaybackMs minimum buffer used to start playing the content  (in milliseconds)
     @param bufferForPlaybackAfterRebufferMs buffer required to start playing again after a rebuffer (in milliseconds)
     */
    public DefaultLoadControl setBufferDimensions(int minBufferMs, int targetBufferBytes, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {

        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        builder.setBufferDurationsMs(minBufferMs,maxBufferMs,bufferForPlaybackMs,bufferForPlaybackAfterRebufferMs);
        // Same as the four-argument overload, plus a byte target for the buffer size.
        builder.setTargetBufferBytes(targetBufferBytes);
        DefaultLoadControl loadControl = builder.createDefaultLoadControl();
        AMPPreSettings.getPreSettingsInstance().setDefaultLoadControl(loadControl);

        return loadControl;
    }

    /**
     Use this method to override the DefaultLoadControl object used in Exo
     */
    public void setDefaultLoadControl(DefaultLoadControl defaultLoadControl) {
        // Replaces whatever setBufferDimensions or turnOnLowLatency stored earlier.
        AMPPreSettings.getPreSettingsInstance().setDefaultLoadControl(defaultLoadControl);
    }


    public DefaultLoadControl getDefaultLoadControl() {
        return AMPPreSettings.getPreSettingsInstance().getDefaultLoadControl();
    }

    /**
     Low Latency Mode, also sets the buffer dimensions from the given latencies
     @param lowLatEnabled set to true to turn on low latency
     @param targetLatencyMs target low latency buffer (in milliseconds)
     @param maxLatencyMs maximum low latency buffer (in milliseconds)
     */
    public void turnOnLowLatency(boolean lowLatEnabled, int targetLatencyMs, int maxLatencyMs) {

        // The latency values are stored even when lowLatEnabled is false, and the buffer
        // dimensions below are overwritten either way.
        AMPPreSettings.getPreSettingsInstance().turnOnLowLatency(lowLatEnabled);
        AMPPreSettings.getPreSettingsInstance().getLowLatencySettings().setTargetLowLatencyBuffer(targetLatencyMs);
        AMPPreSettings.getPreSettingsInstance().getLowLatencySettings().setMaxLowLatencyBuffer(maxLatencyMs);

        int minBufferMs = targetLatencyMs;
        int maxBufferMs = maxLatencyMs;
        int targetForPlaybackMs = targetLatencyMs;
        // The rebuffer threshold is half the target, using integer division. With the defaults
        // 3000 and 10000, this gives min 3000, max 10000, playback 3000 and after-rebuffer 1500; a
        // target of 3001 also gives 1500.
        int targetForPlaybackAfterRebufferMs = targetLatencyMs/2;
        setBufferDimensions(minBufferMs,maxBufferMs,targetForPlaybackMs,targetForPlaybackAfterRebufferMs);

    }


    /**
     This method calls  turnOnLowLatency(boolean lowLatEnabled, int targetLatencyMs, int maxLatencyMs)
     using as defaults targetLatencyMs = 3000, maxLatencyMs=10000;
     @param lowLatEnabled set to true to turn on low latency
     */
    public void turnOnLowLatency(boolean lowLatEnabled) {

        int targetLatencyMs = 3000;
        int maxLatencyMs = 10000;
        turnOnLowLatency(lowLatEnabled,targetLatencyMs,maxLatencyMs);
    }


    /**
     @param exoEventsListener will fire events coming directly from Exo
     */
    protected Player.EventListener exoEventsListener;
    public void setExoEventsListener(Player.EventListener exoEventsListener) {
        // Read only when setExoBasedDecoding builds a view, so it affects views created after this
        // call.
        this.exoEventsListener = exoEventsListener;
    }


    public void onDestroy()  {
        isAppInBackground = false;
        if (mVideoPlayerView == null) {
            // No player view will report its destruction, so the receiver is unregistered here.
            unregisterNetworkSwitchReceiver();
            return;
        }
        // With a view present, the receiver is unregistered later, when playerEventListener
        // receives event 23 from that view.
        mVideoPlayerView.onDestroy();
    }

    public void onPause() {
        // Static flag, so pausing one container marks the app as backgrounded for every container.
        isAppInBackground = true;

        if (mVideoPlayerView != null) {
            mVideoPlayerView.onPause();
        }
    }

    public void onResume() {
        isAppInBackground = false;

        if (mVideoPlayerView != null) {
            mVideoPlayerView.onResume();
        }
    }


    public void doAutoRecovery() {
        if (mVideoPlayerView == null) {
            return;
        }
        // Only the Exo view is recovered; for a native view the call returns without action.
        if (mVideoPlayerView instanceof VideoPlayerViewExo) {
            VideoPlayerViewExo videoPlayerViewExo = (VideoPlayerViewExo) mVideoPlayerView;
            int exoState =  videoPlayerViewExo.getPlaybackState();
            boolean exoIsReady = (exoState == Player.STATE_READY);
            if (exoIsReady) {
                Log.e(TAG, "ExoState: " + EventLogger.getStateString(exoState)  +  ", letting Exo continue");
                return;
            }
            Log.e(TAG, "ExoState: " + EventLogger.getStateString(exoState)  +  ", re-initializing Exo");
            // Re-prepares the existing Exo view in place; no new view is built, and no creation
            // callback fires.
            videoPlayerViewExo.preparePlayback();
        }
    }


    public void enableStreamAutoRecovery(String streamUrl, long attemptNum) {
        // The StreamAutorecovery object is not kept here; it receives this container, the stream
        // URL and the attempt number.
        new StreamAutorecovery(this, streamUrl, attemptNum);
    }


    /**
     Enables recovering the stream automatically upon losing the internet connection
     maxConnectionAttempts, number of times to try a reconnection
     attemptsRateInSeconds, amount of time in seconds between attempts
     */
    private int     maxConnectionAttempts;
    private int     attemptsRateInSeconds;
    private boolean retryOnConnectionChangesOnly;
    public void enableAutoRecovery(int maxConnectionAttempts, int attemptsRateInSeconds) {
        LogManager.log(TAG, "Enabled internet autorecovery, maxConnectionAttempts: " + maxConnectionAttempts + ", attemptsRateInSeconds" + attemptsRateInSeconds);

        // Stores the retry settings and registers the receiver with the internal callback, which
        // calls doAutoRecovery on each reconnect.
        this.maxConnectionAttempts = maxConnectionAttempts;
        this.attemptsRateInSeconds = attemptsRateInSeconds;
        retryOnConnectionChangesOnly = false;
        registerNetworkSwitchReceiver();
    }

    public void enableAutoRecovery() {
        LogManager.log(TAG, "Enabled internet autorecovery");
        // No limits are stored; registering the receiver with the internal callback is what
        // enables recovery on reconnect.
        retryOnConnectionChangesOnly = true;
        registerNetworkSwitchReceiver();
    }

    /**
    Register an IConnectionSwitchCallback to track internet connection changes
     @param clientConnCallback the callback to notify
    */
    public void enableAutoRecovery(final IConnectionSwitchCallback clientConnCallback) {
        LogManager.log(TAG, "Enabled internet autorecovery with callback " + clientConnCallback);
        // The client callback replaces the internal one, so the receiver no longer calls
        // doAutoRecovery itself; the callback is also kept in connCallback for
        // enableAutoRecoveryIfPreviouslyRegistered.
        registerNetworkSwitchReceiver(clientConnCallback);
    }

    /**
     Cancels the auto-recover feature
     */
    public void unregisterNetworkSwitchReceiver() {
        try {
            // Uses the application context, matching registration, because Android requires a
            // receiver to be unregistered from the context it was registered with.
            Context context = this.getContext().getApplicationContext();
            if(isNetworkSwitchReceiverRegistered && networkSwitchReceiver != null && context != null) {
                context.unregisterReceiver(networkSwitchReceiver);
                isNetworkSwitchReceiverRegistered = false;
            }
        } catch (IllegalArgumentException e) {
            LogManager.error(TAG, "unregisterNetworkSwitchReceiver() " + e);
        } finally {
            // The receiver is dropped even when unregistering failed or was skipped, so the next
            // registration builds and registers a new one; connCallback is kept.
            networkSwitchReceiver = null;
        }
    }


    /**
     Re-enables autorecovery with the previously registered callback, if any.
     */
    public void enableAutoRecoveryIfPreviouslyRegistered() {
        // Still works after unregisterNetworkSwitchReceiver, because connCallback survives it; if
        // nothing was ever registered, connCallback is null and nothing happens.
        enableAutoRecoveryIfPreviouslyRegistered(connCallback);
    }


    public void enableAutoRecoveryIfPreviouslyRegistered(IConnectionSwitchCallback newerConnCallback) {
        // Only attempts to re-register a callback if it is the one previously set
        if (this.connCallback != null && this.connCallback == newerConnCallback) {
            // Example: after onDestroy, passing the same client callback registers a fresh
            // receiver for it, while passing a different callback does nothing.
            enableAutoRecovery(newerConnCallback);
        }
    }


    /**
     Subscribes an object to be aware of the following VideoPlayerContainerCallback
     <br />   - onResourceReady
     <br />   - onResourceError
     <br />   - onVideoPlayerCreated
     @param callback a class that implements VideoPlayerContainerCallback
     */
    public void addVideoPlayerContainerCallback(VideoPlayerContainerCallback callback) {

        if (callback == null) {
            LogManager.error(TAG, "VideoPlayerContainerCallback Error: callback cannot be null");
            return;
        }

        // Duplicates are rejected so that each callback is notified once per event.
        if (mCallbacks.contains(callback)) {
            LogManager.error(TAG, "VideoPlayerContainerCallback Error: callback was already added " + callback);
            return;
        }

        mCallbacks.add(callback);
        LogManager.log(TAG, "VideoPlayerContainerCallback added: " + callback);
    }

    /**
     Un-subscribe an observer from VideoPlayerContainer events
     <br />   - onResourceReady
     <br />   - onResourceError
     <br />   - onVideoPlayerCreated
     @param callback a class that implements VideoPlayerContainerCallback
     */
    public void removeVideoPlayerContainerCallback(VideoPlayerContainerCallback callback) {
        mCallbacks.remove(callback);
    }



    private final AMPFeedLoader.AMPFeedLoaderListener ampFeedLoaderListener = new AMPFeedLoader.AMPFeedLoaderListener() {
        @Override
        public void feedLoaded(MediaResource mediaResource) {
            // mediaResource for some reason is null
            if (mediaResource == null)
            {
                // Neither failure branch calls onResourceError, so a feed that yields no resource,
                // or a resource without a URL, produces no callback.
                VideoPlayerContainer.this.mediaResource = null;

            } else {    // Assign feed info to proceed
                VideoPlayerContainer.this.mediaResource = mediaResource;

                if (VideoPlayerContainer.this.mediaResource.getUrl() != null) {
                    // mediaResource is already assigned, so prepareResource keeps it rather than
                    // building a new resource from the URL.
                    prepareResource(VideoPlayerContainer.this.mediaResource.getUrl());
                } else {
                    VideoPlayerContainer.this.mediaResource = null;
                }
            }
        }

    };


    private MediaResource mediaResource;


    public void setFeedURL(String url)
    {
        // Loads asynchronously; the parsed resource arrives later in
        // ampFeedLoaderListener.feedLoaded.
        new AMPFeedLoader(ampFeedLoaderListener).execute(url);
    }

    /**
     Loads the configuration, if any, and then sets the feed url found in it on the player
     */
     public void setFeedURLFromConfig()
     {
         // A new loader is created on every call; its listener passes the config's feed URL to
         // setFeedURL once the config has loaded.
         ampConfigLoader = new AMPConfigLoader(new AMPConfigLoader.ConfigLoaderListener()
         {
             @Override
             public void configLoaded()  {  setFeedURL(Config.getConfig().feedURL);  } 
         });

         // A remote config wins over local json, and with neither, the feed URL already in Config
         // is used at once. Unlike setupPlayback, this path reloads even when a config was loaded
         // before.
         if (isRemoteConfigAvailable ) {
             ampConfigLoader.loadConfig(Config.getConfig().configURL,true);
         } else if (Config.getConfig().isLocalJson ) {
             ampConfigLoader.loadConfig(Config.getConfig().configJsonData,false);
         } else
         {
             ampConfigLoader=null;
             setFeedURL(Config.getConfig().feedURL);
         }

     }

    public void setFeedDataFromConfig()
    {
        // Follows the same source order as setFeedURLFromConfig, ending in setFeedData with the
        // config's feed data.
        ampConfigLoader = new AMPConfigLoader(new AMPConfigLoader.ConfigLoaderListener()
        {
            @Override
            public void configLoaded()  {  setFeedData(Config.getConfig().feedData);  }
        });


        if (isRemoteConfigAvailable )
        {
            ampConfigLoader.loadConfig(Config.getConfig().configURL,true);

        } else if (Config.getConfig().isLocalJson ) {
            ampConfigLoader.loadConfig(Config.getConfig().configJsonData,false);

        } else
        {
            ampConfigLoader=null;
            setFeedData(Config.getConfig().feedData);
        }

    }


    public void setFeedData(String feedData) {

        // Raw feed data is parsed straight away; a resource without a URL is dropped and reported
        // through onResourceError instead of starting playback.
        mediaResource = MediaResourceUtils.createMediaResourceFromRawFeed(feedData);

        if (mediaResource.getUrl() != null) {
            prepareResource(mediaResource.getUrl());
        }
        else {
            mediaResource = null;
            Log.e(TAG, "There are no valid sources to load");
            onResourceError(ErrorType.VIDEO_PLAYER_CONTAINER_ERROR);
        }


    }

    public void setMediaFromConfig()
    {
        // Follows the same source order as setFeedURLFromConfig, ending in setMedia with the
        // config's Media object.
        ampConfigLoader = new AMPConfigLoader(new AMPConfigLoader.ConfigLoaderListener()
        {
            @Override
            public void configLoaded()  {  setMedia(Config.getConfig().media);  }
        });


        if (isRemoteConfigAvailable )
        {
            ampConfigLoader.loadConfig(Config.getConfig().configURL,true);

        } else if (Config.getConfig().isLocalJson ) {

            ampConfigLoader.loadConfig(Config.getConfig().configJsonData,false);

        } else
        {
            ampConfigLoader=null;
            setMedia(Config.getConfig().media);
        }

    }

    public void setMedia(Media media) {

        // A null Media is reported through onResourceError instead of being dereferenced.
        if (media == null) {
            Log.e(TAG, "Invalid Media provided");
            onResourceError(ErrorType.VIDEO_PLAYER_CONTAINER_ERROR);
            return;
        }
        mediaResource = MediaResourceUtils.createMediaResourceFromMediaObject(media);

        if (mediaResource.getUrl() != null) {
            prepareResource(mediaResource.getUrl());
        }
        else {
            mediaResource = null;
            Log.e(TAG, "There are no valid sources to load");
            onResourceError(ErrorType.VIDEO_PLAYER_CONTAINER_ERROR);
        }

    }


    public void setMediaData(String mediaData) {
        // Null and empty strings are both rejected up front with VIDEO_PLAYER_CONTAINER_ERROR.
        if (mediaData == null || mediaData.isEmpty()) {
            Log.e(TAG, "Invalid Media provided");
            onResourceError(ErrorType.VIDEO_PLAYER_CONTAINER_ERROR);
            return;
        }
        mediaResource = MediaResourceUtils.createMediaResourceFromRawMedia(mediaData);

        if (mediaResource.getUrl() != null) {
            prepareResource(mediaResource.getUrl());
        }
        else {
            mediaResource = null;
            Log.e(TAG, "There are no valid sources to load");
            onResourceError(ErrorType.VIDEO_PLAYER_CONTAINER_ERROR);
        }
    }


    /**
     * Attached to each new view in onMediaResourceReady; it compares the raw event ids directly.
     */
    private final IPlayerEventsListener playerEventListener = new IPlayerEventsListener() {
        @Override
        public boolean onPlayerEvent(int event) {
                 // 3: playback ready to play
                 if (event == 3) {
                    // The poster is kept for audio-only content, as checkRemovePoster decides.
                    checkRemovePoster();
                }
                // 23: player destroyed
                else if (event == 23)
                {
                    unregisterNetworkSwitchReceiver();
                    if (mVideoPlayerView != null) {
                        // Detaches itself from the destroyed view; the next view gets this
                        // listener again in onMediaResourceReady.
                        mVideoPlayerView.removeEventsListener(this);
                    }
                }
            return true;
        }

        @Override
        public boolean onPlayerExtendedEvent(int eventType, int intVar1, int intVar2) {
            return false;
        }


    };

    public void prepareResource(String resourceURL)
    {
        // Only this overload stops and removes the current view first; the others leave the old
        // view for createVideoPlayerView to stop and detach.
        resetVideoPlayerView();
        if (mediaResource == null)
             mediaResource = MediaResourceUtils.createMediaResourceFromURL(resourceURL);

        setupPlayback(null);

    }

    public void prepareResource(String resourceURL, DrmScheme drmScheme, String drmLicenseUrl)
    {
        // A resource left pending by setFeedData, setMedia or a feed load is reused, so the DRM
        // arguments only apply when nothing is pending.
        if (mediaResource == null)
            mediaResource = MediaResourceUtils.createMediaResourceFromURL(resourceURL,drmScheme, drmLicenseUrl);

        setupPlayback(null);

    }

    public void prepareResource(String resourceURL, String mimeType, DrmScheme drmScheme, String drmLicenseUrl)
    {
        if (mediaResource == null)
            mediaResource = MediaResourceUtils.createMediaResourceFromURL(resourceURL, mimeType, drmScheme, drmLicenseUrl);

        setupPlayback(null);

    }

    private void setupPlayback(String mimeTypeHint)
    {

        // When the license manager allows playback after a failed check, a recheck is allowed and
        // its stored API key is passed back through setApiKey before setup continues.
        if (AMPLicenseManager.getInstance().isLicenseAllowingPlaybackUponFail()) {
            AMPLicenseManager.getInstance().allowLicenseRecheck();
            setApiKey(AMPLicenseManager.getInstance().getApiKey());
        }

        // Needs mediaResource to be set, which each prepareResource overload ensures; when
        // multicast is on, it swaps the resource URL for the multicast one.
        validateLms();

        ampConfigLoader = new AMPConfigLoader(new AMPConfigLoader.ConfigLoaderListener()
        {
            @Override
            public void configLoaded() {
                // Runs once the loader reports the config as loaded, continuing the same path as
                // the synchronous branch below.
                startMediaFactory(mimeTypeHint);
            }
        });

        // A config already marked as loaded is not fetched again; startMediaFactory then runs
        // synchronously within this call.
        if (isRemoteConfigAvailable  && !Config.getConfig().configLoaded) {
            ampConfigLoader.loadConfig(Config.getConfig().configURL,true);
        }
        else if (Config.getConfig().isLocalJson && !Config.getConfig().configLoaded) {
            ampConfigLoader.loadConfig(Config.getConfig().configJsonData,false);
        }
        else
        {
            ampConfigLoader = null;
            startMediaFactory(mimeTypeHint);
        }
    }


    public void prepareResource(String resourceURL, String mimeType)
    {
        if (mediaResource == null) {
            // The mime type is used to build the resource and is also passed on as the hint.
            mediaResource = MediaResourceUtils.createMediaResourceFromURL(resourceURL, mimeType, null, null);
        }

        setupPlayback(mimeType);

    }

    public void prepareResourceWithExtension(String url, String extension) {
        if (mediaResource == null) {
            // The extension is used only when a new resource is built here; a pending resource is
            // kept as it is.
            mediaResource = MediaResourceUtils.createMediaResourceFromURL(url,extension);
        }
        setupPlayback(null);
    }



    //endregion

    //////////////////////////////////////////////////////////////////////////////
    ////  Poster
    //////////////////////////////////////////////////////////////////////////////

    //region

    /**
     Loads the poster right away if no resource is pending,
     otherwise sets it as the poster of the pending resource.
     @param url of the poster
     */
    public void loadPoster(String url) {
        // While a resource is pending, the URL is stored on that resource and shown by addPoster
        // after the view is built; otherwise the poster is shown at once.
        if (mediaResource == null) {
            doPosterLoad(url);
        } else {
            mediaResource.setPoster(url);
        }
    }


    /**
     Returns the Poster view instance, or null if there is none
     */
    public Poster getPoster() {
        return mPoster;
    }





    public void removePoster() {

        if (mPoster == null) return;
        // A poster whose parent is not this container is left in place, and mPoster keeps
        // referring to it.
        if (mPoster.getParent() != this) return;

        removeView(mPoster);
        mPoster = null;
    }

    //endregion

    //////////////////////////////////////////////////////////////////////////////
    ////  OFFLINE
    //////////////////////////////////////////////////////////////////////////////

    //region
    public void loadLatestPoster() {
        // Does nothing until some container has loaded a poster, since latestPoster is static.
        if (latestPoster == null) return;
        doPosterLoad(latestPoster);
    }


    //endregion


    //////////////////////////////////////////////////////////////////////////////
    ////  LM
    //////////////////////////////////////////////////////////////////////////////

    //region

    public void enableMulticast(boolean runNetworkCheckerOnLoad, String multicastAddress) {
        // Delegates to the shared LmsManager; while multicast is enabled, validateLms rewrites
        // each resource URL through startMulticast.
        LmsManager.getManager().enableMulticast(getContext(), runNetworkCheckerOnLoad, multicastAddress);
    }

    public boolean isMulticastEnabled() {
        return LmsManager.getManager().isMulticastEnabled();
    }

    public void disableMulticast() {
        LmsManager.getManager().disableMulticast();
    }

    public static void releaseMultiCast() {
        // Static, so it releases multicast through the shared manager without needing a container
        // instance.
        LmsManager.getManager().releaseMulticast();
    }

    //endregion


    public void enableCMCD(){
        this.CMCDEnabled = true;
    }
    public void disableCMCD(){
        this.CMCDEnabled = false;
    }
    public boolean isCMCDEnabled(){
        return this.CMCDEnabled;
    }


    public void setApiKey(String key) {
        // Goes to a static setter on AMPLicenseManager, so the key is shared by every container.
        AMPLicenseManager.setApiKey(key);
    }

    //////////////////////////////////////////////////////////////////////////////
    ////  Privates
    //////////////////////////////////////////////////////////////////////////////



    private void onResourceReady(MediaResource mediaResource) {


        // Null entries are skipped; this is called from onMediaResourceReady after the view exists
        // and before the poster is added.
        for (VideoPlayerContainerCallback callback : mCallbacks) {
            if (callback == null) continue;
            callback.onResourceReady(mediaResource);
        }
    }


    private void onVideoPlayerCreated() {
        for (VideoPlayerContainerCallback callback : mCallbacks) {
            if (callback == null) continue;
            callback.onVideoPlayerCreated();
        }
    }

    private void addPoster() {
        // Relies on mediaResource still being set; onMediaResourceReady calls this before clearing
        // the field.
        String posterURL = mediaResource.getPoster();
        if (posterURL != null) {
            doPosterLoad(posterURL);
        }
    }

    private void doPosterLoad(String posterURL) {
        // Recorded before the poster view is built, so loadLatestPoster can reuse the URL later.
        latestPoster = posterURL;
        // The earlier poster is removed first, so only the newest stays as a child.
        removePoster();
        // Added after the player view, so it is drawn over the video, since FrameLayout draws
        // later children on top, until checkRemovePoster removes it.
        mPoster = new Poster(getContext());
        addView(mPoster);
        mPoster.loadPoster(posterURL);
    }

    private void onResourceError(ErrorType type) {
        onResourceError(type, null);
    }

    protected void onResourceError(ErrorType type, Exception ex) {
        // Null entries are skipped; startMediaFactory can call this twice for one load, once for a
        // thrown exception and once for the downloader's cached one.
        for (VideoPlayerContainerCallback callback : mCallbacks) {
            if (callback == null) continue;
            callback.onResourceError(type, ex);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    ///// Private

    private void init(Context context) {
        abort=false;
        // Clearing the shared Config and flushing AMPPreSettings drops any settings made before
        // this container was constructed, including those made through another container.
        Config.getConfig().clearConfig();
        AMPPreSettings.getPreSettingsInstance().flush();
        // The decryptor receives both the context and this container, and is handed to every
        // player view this container builds later.
        this.mRSALicenseDecryptor = new RSALicenseDecryption(context, this);

    }

    private NetworkSwitchingBroadcastReceiver networkSwitchReceiver;
    private IConnectionSwitchCallback connCallback;
    private boolean                   isNetworkSwitchReceiverRegistered = false;
    private int attemptsRemaining = maxConnectionAttempts;
    private void registerNetworkSwitchReceiver() {
        registerNetworkSwitchReceiver(iConnectionSwitchCallback);
    }

    private void registerNetworkSwitchReceiver(IConnectionSwitchCallback clientConnCallback) {

        // Remembered before registration and even if registration fails, so
        // enableAutoRecoveryIfPreviouslyRegistered can find it.
        connCallback = clientConnCallback;

        // Each container keeps at most one receiver; a further enable call only swaps the callback
        // on the existing receiver instead of registering a second one.
        if(networkSwitchReceiver == null) {
            networkSwitchReceiver = new NetworkSwitchingBroadcastReceiver(clientConnCallback);
            // The flag records whether registration succeeded, which
            // unregisterNetworkSwitchReceiver checks before calling unregisterReceiver.
            isNetworkSwitchReceiverRegistered = registerNetworkSwitchReceiver(getContext(), networkSwitchReceiver);
        } else {
            networkSwitchReceiver.setCallback(clientConnCallback);
        }
    }


    private boolean registerNetworkSwitchReceiver(Context context, NetworkSwitchingBroadcastReceiver networkSwitchReceiver) {

        boolean success = false;
        // A null context or receiver returns false without attempting registration.
        if (context != null && networkSwitchReceiver != null) {
            try {
                IntentFilter networkChangeFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registered on the application context, so the registration is not tied to the
                // activity that hosts this view.
                context.getApplicationContext().registerReceiver(networkSwitchReceiver, networkChangeFilter);
                success = true;
            }catch (ReceiverCallNotAllowedException e) {
                // registration not allowed in this context, report failure
            }
        }

        return success;
    }








    private void selectModeByResource(MediaResource mediaResource) {
        // The mode is not derived from the resource; any non-null resource leads to a view built
        // for mCurrentMode.
        if (mediaResource == null) {
            Log.e(TAG, "selectModeByResource() MediaResource was null");
            return;
        }

        createVideoPlayerView();
    }

    private void validateLms() {
        if (LmsManager.getManager().isMulticastEnabled()) {
            // With multicast enabled, the resource URL becomes whatever startMulticast returns for
            // the current URL; with it disabled, the URL is left unchanged.
            mediaResource.setResourceURL(LmsManager.getManager().startMulticast(mediaResource.getUrl()));
        }
    }

    private void startMediaFactory(String mimeTypeHint) {
        try {
            // Exceptions from building the view or from callbacks are reported as
            // VIDEO_PLAYER_CONTAINER_ERROR instead of propagating to the caller or the config
            // loader.
            onMediaResourceReady(mediaResource);
        } catch (Exception e) {
            Log.e(TAG, e != null ? e.toString() : "exception null");
            onResourceError(ErrorType.VIDEO_PLAYER_CONTAINER_ERROR, e);
        } finally {
            // Runs after both success and failure; the downloader's cached exception is consumed
            // here, so it is reported only once.
            Exception cachedEx = HttpDownloader.fetchLatestExceptionAndNullify();
            if (cachedEx != null) {
                onResourceError(ErrorType.VIDEO_PLAYER_CONTAINER_ERROR, cachedEx);
            }
        }

    }


    private void onMediaResourceReady(MediaResource mediaResource) {

        this.mediaResource=mediaResource;
        // Runs before the view is built and reads the field assigned just above.
        setupJSObjectsInEvaluator();
        selectModeByResource(this.mediaResource);
        // Queued only after selectModeByResource, because queueAbortRequest dereferences
        // mVideoPlayerView.
        if (abort) {
            queueAbortRequest();
        }
        // Callbacks receive the resource before the field is cleared below.
        onResourceReady(this.mediaResource);
        addPoster();


        if (mVideoPlayerView != null) {
            // A new view starts without this listener; attaching it here hooks poster removal on
            // ready and receiver cleanup on destroy.
            mVideoPlayerView.addEventsListener(playerEventListener);
        }

        // Cleared so that the next prepareResource builds a new resource from its URL, and
        // loadPoster shows a poster at once instead of storing it on a resource.
        this.mediaResource = null;
    }


    private void queueAbortRequest() {
       // Dereferences mVideoPlayerView, so both callers check for a view before calling this.
       mVideoPlayerView.sendAbortRequest(abort, abortListener);
    }

    private void createVideoPlayerView() {
        if (isVideoPlayerViewAvailable()) {
            // Stops and detaches the old view without nulling the field;
            // assignVideoPlayerViewBasedOnMode then overwrites it.
            getVideoPlayer().stop();
            Utils.tryRemoveFromParent(getVideoPlayer());
        }
        assignVideoPlayerViewBasedOnMode(mCurrentMode);
    }

    private void resetVideoPlayerView() {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.stop();
            // Removes every VideoPlayerView child, not only the current one, and leaves the poster
            // in place.
            removeVideoViews();
            mVideoPlayerView = null;
        }
    }

    private int processMode(int mode) {
        // Example: 4 and 5 pass through unchanged, while 0 or 7 become MODE_EXO (5).
        if (!VALID_MODES.contains(mode)) {
            mode = MODE_EXO;
        }
        return mode;
    }

    private void assignVideoPlayerViewBasedOnMode(int mode) {
        setMode(mode);
        // Layout is requested before onVideoPlayerCreated, so callbacks that call getVideoPlayer
        // get a view already added to this container.
        requestLayout();
        forceLayout();
        onVideoPlayerCreated();
    }

    private void setMode(int mode) {
        if (mode == MODE_NATIVE_BASIC) {
            setNativeBasic();
        }
        else {
            setExoBasedDecoding();
        }
    }


    private void removeVideoViews() {

        if (getChildCount() == 0) return;

        // Walks backwards so removing a child does not shift the ones still to be checked.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            // Only player views are removed; the Poster child stays.
            if (view instanceof VideoPlayerView) {
                removeViewAt(i);
            }
        }


    }

    private void setNativeBasic() {

        // Unlike the Exo branch, the native view gets no error beacon and no Exo events listener.
        mVideoPlayerView = new VideoPlayerViewNativeBasic(getContext(), mRSALicenseDecryptor);

        LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        addView(mVideoPlayerView, params);
        Log.d(TAG, "Created player using Android Native based engine");

    }


    private void setExoBasedDecoding() {
        // Forces the stored mode to MODE_EXO, so any mode other than MODE_NATIVE_BASIC that
        // reaches setMode ends up stored as Exo.
        mCurrentMode = MODE_EXO;
        // Receives the container itself and the current exoEventsListener, which is read only at
        // this point.
        mVideoPlayerView = new VideoPlayerViewExo(this, mRSALicenseDecryptor, exoEventsListener);
        mVideoPlayerView.setErrorBeacon(iErrorBeacon);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        addView(mVideoPlayerView, params);
        Log.d(TAG, "Created player using Exo engine");
    }

    private void checkRemovePoster()
    {
             // Guards the call below, since getVideoPlayer returns null before any view exists.
             if (isVideoPlayerViewAvailable() == false) return;
        if (getVideoPlayer().isAudioOnly() == false)
        {
            removePoster();
        }
    }

    private void setupJSObjectsInEvaluator() {
        // Skipped unless a config has been loaded, so playback from a plain URL without a config
        // leaves the evaluator untouched.
        if (Config.getConfig().configLoaded)
        {
            // Loading mediaResource into evaluator
            Config.getConfig().jsEvaluator.createMediaJS(mediaResource);
            // now loading app into the javascript evaluator
            Config.getConfig().jsEvaluator.createAppJS(this.getContext());
        }
    }

    /*  LICENSE MANAGER
     */

    protected RSALicenseDecryption mRSALicenseDecryptor;

}
