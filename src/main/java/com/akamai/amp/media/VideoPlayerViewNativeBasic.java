/*
 * Plays a media URL through the platform MediaPlayer, drawing video onto this view's surface and
 * reporting progress and state changes to the base view through numbered events. play or playAudio
 * resets the per-load statistics, and unless a plugin interrupts, requestPlaybackStart either
 * posts mPlayTask right away or leaves mPendingPlay for surfaceChanged to consume once the surface
 * has a size. mPlayTask sets the data source, prepares the player asynchronously and starts a 500
 * ms progress loop on mPlayHandler. onPrepared starts playback. The MediaPlayer callbacks and the
 * loop share the seeking and rebuffering flags to count rebuffers, add up rebuffering time and
 * send the playback-started event once per load. stop() releases the player, so the next start
 * makes a new one.
 */
package com.akamai.amp.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.akamai.amp.exoplayer2.source.TrackGroupArray;
import com.akamai.amp.license.manager.RSALicenseDecryption;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.elements.QualityLevel;
import com.akamai.amp.media.hls.VariantItem;
import com.akamai.amp.media.mute.IMuteable;
import com.akamai.amp.media.mute.MuteHelper;
import com.akamai.amp.utils.LogManager;
import com.akamai.amp.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements every MediaPlayer listener interface so this one object receives all the callbacks
 * that initializeMediaPlayer registers, and implements SurfaceHolder.Callback so surface size
 * changes can release a pending start.
 */
public class VideoPlayerViewNativeBasic extends VideoPlayerView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, IMuteable {
    private static final String TAG = VideoPlayerViewNativeBasic.class.getSimpleName();

    private SurfaceHolder mVideoSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    /**
     * Both stay 0 until surfaceChanged reports a size; requestPlaybackStart reads them to decide
     * whether a video start can be posted now or has to wait.
     */
    private int mSurfaceWidth = 0, mSurfaceHeight = 0;
    /**
     * Read from the default display in initialize; they stay 0 if the window manager or display is
     * unavailable.
     */
    private int mMaxScreenWidth = 0, mMaxScreenHeight = 0;
    private final static int MSG_PROGRESS = 1;
    /**
     * Read and written only inside synchronized(this), in requestPlaybackStart and surfaceChanged,
     * so a start request is not lost between the two.
     */
    private boolean mPendingPlay = false;
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsLiveStream = false;
    /**
     * Every bitrate query reads this array; while it is null they return 0, or -1 for the current
     * bitrate.
     */
    private VariantItem[] mAvailableBandwidths;
    private int mCurrentBitrateIndex = 0;
    private int mCurrentBufferingProgress = 0;
    /**
     * Set on detach so that an mPlayTask still queued on the handler returns without touching the
     * player.
     */
    private boolean mQuit = false;
    /**
     * Whole seconds, set by setPlaybackAsStarted; while it is 0, getCurrentStreamPosition reports
     * 0.
     */
    private int mDuration = 0;
    private int mDVRLength = 0;
    private boolean mRebuffering = false;
    /**
     * Seconds summed over all rebuffers of the current load, as a fraction, for example 2.9.
     */
    private double mRebufferingTime = 0;

    private int mLastReportedPosition;
    private Date mLastRebufferEvent;
    private boolean mIsSeeking = false;
    /**
     * -1 means no position has been sampled yet for the current rebuffer or seek.
     */
    private int mLastSeekingPos;
    private boolean mIsSwitchingBitrate = false;
    private int mPositionInDVR = 0;
    private Date mPositionAsDate = null;
    private long mBytesDownloaded = 0;
    private boolean mPlaybackFinished = false;
    /**
     * Seconds; a value above 0 makes startVideoPlayback seek there once the player starts.
     */
    private int mStartPosition = -1;
    private int mRebuffersCount;
    private boolean mErrors = false;
    private boolean mAudioOnlyStream = false;

    private int mNetSessionMode = 0;
    /**
     * Makes event 3 fire once per load; onCompletion also ignores completions until it is set.
     */
    private boolean mPlaybackStartedEventSent = false;


    public VideoPlayerViewNativeBasic(Context context, RSALicenseDecryption decryptor) {
        super(context, decryptor);
    }

    @Override
    protected void initialize(Context context) {
        super.initialize(context);

        mVideoSurfaceHolder = getHolder();
        mVideoSurfaceHolder.addCallback(this);

        // SURFACE_TYPE_PUSH_BUFFERS is ignored by newer platform versions, which set the surface
        // type themselves.
        mVideoSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();

            if (display != null) {
                mMaxScreenWidth = display.getWidth();
                mMaxScreenHeight = display.getHeight();
            }

            LogManager.log(TAG, "Display dimensions " + mMaxScreenWidth + "x" + mMaxScreenHeight);
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        // Creating the player here means its listeners are registered before any play call.
        initializeMediaPlayer();
    }

    /**
     * Called from initialize and from requestPlaybackStart once stop() has released and cleared
     * the player.
     */
    private void initializeMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        setKeepScreenOn(true);
        // Applies the mute state kept by MuteHelper to the new player, so a mute survives the
        // player being recreated.
        MuteHelper.setCurrentMuteState(this);
    }

    @Override
    public void play(MediaResource resource, int start) {
        super.play(resource, start);
        // Stored in seconds; startVideoPlayback multiplies it by 1000 for seekTo.
        mStartPosition = start;
        playUrlInternal(resource.getResourceUrl(), false);
    }

    @Override
    public void playAudio(MediaResource resource, int start) {
        super.playAudio(resource, start);
        mStartPosition = start;
        playUrlInternal(resource.getResourceUrl(), true);
    }

    private void playUrlInternal(String url, boolean playAudioOnly) {

        // Returns without any event or state change when the base class refuses playback.
        if(!shouldAllowPlayback()){
            return;
        }

        Log.d(TAG, "Android SDK 9.9.1. Url: " + url);
        Log.d(TAG, "Using Native Basic Decoding Module");

        // When Utils.isAndroid31_orAbove() is false and the argument contains .m3u8, the
        // resource's own URL is rewritten to the httplive scheme and stored as its redirected URL.
        if (!Utils.isAndroid31_orAbove() && url.contains(".m3u8")) {
            mMediaResource.setRedirectedUrl(mMediaResource.getResourceUrl().replace("http://", "httplive://"));
        }

        // Every statistic and flag of the previous load is reset here, so counts, errors and the
        // started event begin again for the new URL.
        mIsVideoSizeKnown = false;

        mCurrentBufferingProgress = 0;
        mRebuffering = false;
        mRebuffersCount = 0;
        mRebufferingTime = 0;
        mErrors = false;
        mIsSeeking = false;
        mIsSwitchingBitrate = false;
        mBytesDownloaded = 0;
        mPlaybackFinished = false;
        mLastReportedBandwidth = 0;

        // -1 makes the progress loop treat the first position it samples as a change and send
        // event 0.
        mLastReportedPosition = -1;
        mPlaybackStartedEventSent = false;
        mLastHttpErrorCode = 0;
        mLastSeekingPos = -1;
        mLastRebufferEvent = null;

        mAudioOnlyStream = playAudioOnly;

        // fireEvent(14) returning false means a plugin held the load back; resume() later sees the
        // flag and starts the load.
        mLoadWasInterruptedByPlugin = !fireEvent(14);

        if (!mLoadWasInterruptedByPlugin) {
            requestPlaybackStart();
        }

        mResumingAfterActivityResume = false;

    }

    /**
     * Shared by a normal load and by resume() after a plugin interruption.
     */
    private void requestPlaybackStart(){
        fireEvent(9);

        loadServerParameters();

        if (mMediaPlayer == null) {
            initializeMediaPlayer();
        } else {
            // reset() returns an existing player to the idle state so mPlayTask can call
            // setDataSource on it again.
            mMediaPlayer.reset();
        }

        synchronized (this) {
            // Audio-only playback needs no surface, so it is posted at once; video waits until
            // surfaceChanged has given a non-zero size and then posts with a 200 ms delay instead
            // of 50 ms.
            if (mAudioOnlyStream || (mSurfaceWidth != 0 && mSurfaceHeight != 0)) {
                mPendingPlay = false;
                mPlayHandler.postDelayed(mPlayTask, 50);
            } else {
                mPendingPlay = true;
            }
        }
    }

    @Override
    public void stop() {
        LogManager.log(TAG, "stop");

        // stop() releases and clears the player, so a later play or resume has to go through
        // requestPlaybackStart, which makes a new one. A failure in stop (a player not yet
        // prepared) is swallowed, and the release, the null assignment and event 2 still run.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                // Do not do anything here
            } finally {
                mMediaPlayer.release();
                mMediaPlayer = null;

                fireEvent(2);
            }
        }

        // Debug data is posted after the player has been released, whether or not one existed.
        if (mDebuggingActive) {
            postDebugData();
        }
    }

    @Override
    public void pause() {
        LogManager.log(TAG, "Calling pause");
        if (mMediaPlayer == null) return;

        // Nothing happens while the player is not playing, during a seek or during a bitrate
        // switch, so event 16 is sent only for a real pause.
        if (isPlaying() && !mIsSeeking && !mIsSwitchingBitrate) {
            mMediaPlayer.pause();
            fireEvent(16);
        }
    }

    @Override
    public void resume() {

        //When manually pausing, the player needs
        // to check for plugin and initialize playback when resume is called if load
        // was stopped by plugin.
        if(mLoadWasInterruptedByPlugin){
            LogManager.log(TAG, "Calling resume after plugin paused load request. Intializing playback...");
            mLoadWasInterruptedByPlugin = false;
            // Starts the held-back load instead of resuming, because no data source has been set
            // yet.
            requestPlaybackStart();
            return;
        }


        LogManager.log(TAG, "Calling resume");
        if (mMediaPlayer == null) {
            return;
        }
        // Event 15 is sent only if start() was actually called; after stop() the player is null
        // and the method returns above.
        if (!isPlaying()) {
            mMediaPlayer.start();
            fireEvent(15);
        }
    }

    @Override
    public void seek(long timeStamp) {
        // Seeking to a timestamp is not supported in this mode; only an error is logged.
        LogManager.error(TAG, "option not available for this player mode");
    }

    @Override
    public void seek(int seconds) {
        LogManager.log(TAG, "seek");
        // Takes seconds and converts them to milliseconds. After stop() there is no player: nothing to seek.
        if (mMediaPlayer == null) return;
        mMediaPlayer.seekTo(seconds * 1000);
        fireEvent(5);
        // Marks when the seek began, so the progress loop can add the time until the position
        // moves again to mRebufferingTime.
        mLastRebufferEvent = new Date();

        // After completion the player is not playing, so resume() calls start() before the flag is
        // cleared.
        if (mPlaybackFinished) {
            resume();
            mPlaybackFinished = false;
        }

        // Both flags make the progress loop look for the position to move and then send event 6;
        // mIsSeeking also makes pause() do nothing until the seek ends.
        mRebuffering = true;
        mIsSeeking = true;
    }

    @Override
    public void seekToLive() {
        // For example, a duration of 125,500 ms gives seek(125), and so seekTo(125000).
        if (mMediaPlayer != null) {
            // seek() expects seconds, getDuration() returns milliseconds
            seek(mMediaPlayer.getDuration() / 1000);
        }
    }

    @Override
    public void setBitrateToPlay(int bps) throws Exception {
    }

    @Override
    public void switchBitrateUp() throws Exception {
    }

    @Override
    public void switchBitrateDown() throws Exception {
    }

    /**
     * Counts entries of mAvailableBandwidths; 0 while it is null.
     */
    @Override
    public int getBitratesCount() {
        if (mAvailableBandwidths != null) {
            return mAvailableBandwidths.length;
        }
        return 0;
    }

    @Override
    public int getBitratesSwitchesUp() {
        return 0;
    }

    @Override
    public int getBitratesSwitchesDown() {
        return 0;
    }

    @Override
    public void setMaxBitrate(int bitrateInBytes) {
    }

    @Override
    public int getBitrateByIndex(int index) {
        // The index is not checked against the array length.
        if (mAvailableBandwidths != null) {
            return mAvailableBandwidths[index].getBitrate();
        }
        return 0;
    }

    @Override
    public int getIndexByBitrate(int bitrateInBytes) {
        // Returns the last index whose bitrate is at most the argument; with bitrates 300000,
        // 800000 and 1500000, an argument of 1000000 gives 1, and anything below 300000 gives 0.
        int index = 0;
        if (mAvailableBandwidths != null) {
            for (int i = 0; i < mAvailableBandwidths.length; i++) {
                if (bitrateInBytes >= mAvailableBandwidths[i].getBitrate()) {
                    index = i;
                }
            }
        }
        return index;
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;

    }

    @Override
    public boolean isPaused() {
        // Also true when there is no player at all, for example after stop().
        return !isPlaying();
    }

    @Override
    public boolean isError() {
        return mErrors;
    }

    @Override
    public boolean isFinished() {
        if (mMediaPlayer == null) {
            return false;
        }
        // Also counts as finished when the position reaches a known, non-zero duration.
        return mPlaybackFinished || (mMediaPlayer.getDuration() > 0 && mMediaPlayer.getCurrentPosition() == mMediaPlayer.getDuration());
    }

    @Override
    public boolean isSeeking() {
        return mIsSeeking;
    }

    @Override
    public boolean isLive() {
        return mIsLiveStream;
    }

    @Override
    public int getCurrentStreamPosition() {
        if (mMediaPlayer != null) {
            // Milliseconds cut to whole seconds, so 65,400 ms gives 65; -1 is returned when there
            // is no player.
            long pos = mMediaPlayer.getCurrentPosition();
            pos /= 1000;
            // Position is reported as 0 while the duration is unknown
            if (getStreamDuration() <= 0) {
                pos = 0;
            }
            return (int) pos;
        }
        return -1;

    }

    @Override
    public long getCurrentStreamPositionMS() {
        // Unlike getCurrentStreamPosition, this is not zeroed while the duration is unknown.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return -1;

    }

    @Override
    public Date getCurrentStreamPositionAsDate() {
        return mPositionAsDate;
    }

    @Override
    public int getPositionInDVR() {
        return mPositionInDVR;
    }

    @Override
    public long getDVRLength() {
        return mDVRLength;
    }

    @Override
    public String getStreamsInfo() {
        String streams = "";
        if (mAvailableBandwidths != null) {

            for (int i = 0; i < mAvailableBandwidths.length; i++) {
                // Each entry is added through its string form, followed by the label.
                streams += "Bandwidth: " + mAvailableBandwidths[i] + " Kbps; ";
            }
        }
        return streams;
    }

    @Override
    public int getStreamDuration() {
        return mDuration;
    }

    @Override
    public long getCurrentBitrate() {
        // The index is checked against the array length before it is used, so an out-of-range
        // index gives -1 rather than an exception.
        if (mAvailableBandwidths != null && mCurrentBitrateIndex < mAvailableBandwidths.length) {
            return mAvailableBandwidths[mCurrentBitrateIndex].getBitrate();
        }
        return -1;

    }

    @Override
    public long getCurrentPositionPeriodInMillis() {
        return 0;
    }

    @Override
    public boolean isAudioOnly() {
        return false;
    }

    @Override
    public void setFullScreenMode(int mode) {
        Log.i(TAG, "Calling setFullScreen: " + mode);
        mFullscreenMode = mode;

        // Mode 1 sizes the layout to the video's pixel size; any other mode fills the parent, and
        // onMeasure then fits mode 2 to the video's aspect ratio.
        if (mode == 1) {
            ViewGroup.LayoutParams lp = getLayoutParams();

            lp.width = mVideoWidth;
            lp.height = mVideoHeight;

            setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = getLayoutParams();

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            setLayoutParams(lp);
        }

        // Event 12 is sent on every call, including the calls made from onVideoSizeChanged.
        fireEvent(12);
    }

    @Override
    public void setFullScreen(boolean status) {
        // true selects mode 3, which fills the parent with no aspect fitting in onMeasure; false
        // selects mode 1, the video's own size.
        if (status) {
            setFullScreenMode(3);
        } else {
            setFullScreenMode(1);
        }
    }

    @Override
    public int getFullScreenMode() {
        return mFullscreenMode;
    }

    @Override
    public int getBufferingPercentage() {
        return mCurrentBufferingProgress;
    }

    /**
     * Called only from onPrepared; a start of 30 seconds becomes seekTo(30000) right after
     * start().
     */
    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();

        if (mStartPosition > 0) {
            mMediaPlayer.seekTo(mStartPosition * 1000);
        }
    }

    private void applyVideoSize() {
        // A zero dimension, as for audio or a size not yet known, leaves the surface size
        // unchanged.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        }
    }

    @Override
    public int getRebuffers() {
        return mRebuffersCount;
    }

    @Override
    public double getRebufferingTime() {
        return mRebufferingTime;
    }

    @Override
    public void setManualSwitching(boolean manual) {
        LogManager.error(TAG, "setManualSwitching not available in hardware decoding mode");
    }

    @Override
    public void setNetSessionMode(int sessionMode) {
    }

    @Override
    public long getBytesLoaded() {
        return mBytesDownloaded;
    }

    @Override
    public long toUTC(int seconds) {
        return 0;
    }

    /**
     * mQuit is set before stop() so a task already queued does not touch the player; once the
     * player is null the progress loop also stops rescheduling itself.
     */
    @Override
    protected void onDetachedFromWindow() {
        LogManager.log(TAG, "View Detached");
        mQuit = true;
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public long fromUTC(int epoch) {
        return 0;
    }

    @Override
    public void setStartingBitrateIndex(int index) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        LogManager.log(TAG, "Surface Change!");

        // Event 13 is sent only when the size actually differs from the stored one.
        if (mSurfaceWidth != width || mSurfaceHeight != height) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            fireEvent(13);
        }

        synchronized (this) {
            // Consumes a start that requestPlaybackStart deferred for lack of a surface size.
            if (mPendingPlay) {
                mPendingPlay = false;
                mPlayHandler.postDelayed(mPlayTask, 200);
            } else {
                LogManager.log("OnSurfaceChanged", "Updating surface");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        LogManager.log(TAG, "onVideoSizeChanged called: width(" + width + "), height(" + height + ")");

        // Callbacks with a zero dimension are ignored, so the view keeps its last known size.
        if (width == 0 || height == 0) {
            LogManager.error(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        applyVideoSize();
        Log.i(TAG, "Video Widht: " + width + " Video Height: "+height);
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        // Re-applies the current mode so that mode 1 layouts follow the newly reported video size.
        setFullScreenMode(mFullscreenMode);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        LogManager.log(TAG, "onPrepared called");

        // Both may be 0 here, for audio or while the size is still unknown; the surface is resized
        // only when both are non-zero.
        mVideoWidth = mMediaPlayer.getVideoWidth();
        mVideoHeight = mMediaPlayer.getVideoHeight();
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        }
        LogManager.log(TAG, "Starting video from onPrepared - " + mIsVideoSizeKnown);

        LogManager.log(TAG, "Duration: " + mMediaPlayer.getDuration());
        startVideoPlayback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String info;
        // Only the three listed codes send event 4; any other code only sets the error flag.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                fireEvent(4);
                info = "Media not valid for progressive playback";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                fireEvent(4);
                info = "Server died";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                fireEvent(4);
                info = "Unknown media error";
                break;
            default:
                info = "Unknown";
        }

        mErrors = true;
        LogManager.error(TAG, "Error while playing. Error code: " + info);
        // Returning false makes MediaPlayer call onCompletion next, which sends event 2 only if
        // playback had started.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        String info;
        boolean result = true;
        // Only MEDIA_INFO_UNKNOWN returns true, and it returns before logging; every other code is
        // logged and returns false.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                info = "Bad interleaving";
                result = false;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                info = "End Buffering";
                // End of buffering marks the load as started, which sends event 3 the first time
                // and refreshes the duration.
                setPlaybackAsStarted();
                result = false;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                LogManager.log(TAG, "Rebuffering start event received");
                // Counts the rebuffer and timestamps it; the progress loop adds the elapsed
                // seconds once the position moves.
                mRebuffersCount++;
                mRebuffering = true;
                mLastRebufferEvent = new Date();
                info = "Start Buffering";
                result = false;
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                info = "Metadata update";
                result = false;
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                info = "Media not seekable";
                result = false;
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                info = "Media Info rendering start";
                fireEvent(6);
                setPlaybackAsStarted();
                result = false;
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                return result;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                info = "Video track lagging";
                result = false;
                break;
            default:
                info = "Unknown";
                result = false;
        }

        LogManager.log(TAG, "MediaPlayerEvent: " + info + " Code: " + what);

        return result;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completions before playback started, such as the one after an early error, send nothing.
        if(!mPlaybackStartedEventSent){
            return;
        }

        // Sends event 2 at most once until seek() or a new load clears the flag.
        if (!mPlaybackFinished) {
            mPlaybackFinished = true;
            LogManager.log(TAG, "OnCompletion");
            fireEvent(2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);

        // Mode 2 fits the video inside the measured box; for a 1280x720 video in a 1080x1080 box,
        // 1280*1080 is more than 720*1080, so height becomes 1080*720/1280 = 607.
        if (mFullscreenMode == 2) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (mVideoWidth * height > mVideoHeight * width) {
                    height = width * mVideoHeight / mVideoWidth;
                } else if (mVideoWidth * height < mVideoHeight * width) {
                    width = height * mVideoWidth / mVideoHeight;
                }
            }
        }else if (mFullscreenMode == 1){
            width = mVideoWidth;
            height = mVideoHeight;
        }

        Log.i(TAG, "Setting size: "+width+"x"+height);
        setMeasuredDimension(width, height);
        // The surface buffer follows the measured size, so it changes with every measure pass.
        mVideoSurfaceHolder.setFixedSize(width, height);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogManager.log(TAG, "MediaPlayerEvent - OnBuffering: " + percent);

        // Percent of the stream buffered, 0 to 100, as reported by MediaPlayer.
        mCurrentBufferingProgress = percent;

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LogManager.log(TAG, "MediaPlayerEvent. Seeking completed");
        // The progress loop can also clear mIsSeeking once the position moves, so event 6 may be
        // sent twice for one seek.
        mIsSeeking = false;
        fireEvent(6);
    }

    /**
     * Called from onInfo and from the progress loop; the duration is refreshed on every call,
     * while event 3 is sent only once.
     */
    void setPlaybackAsStarted(){
        // Duration is stored in whole seconds.
        mDuration = mMediaPlayer.getDuration() / 1000;

        if (!mPlaybackStartedEventSent) {
            fireEvent(3);
            mPlaybackStartedEventSent = true;
        }
    }

    /**
     * Runs on mPlayHandler's thread, after a delay of 50 ms from requestPlaybackStart or 200 ms
     * from surfaceChanged.
     */
    private Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mQuit) {
                return;
            }

            if (mMediaPlayer == null) {
                LogManager.error(TAG, "mPlayTask.run() found a NULL mMediaPlayer.");
                return;
            }

            try {
                // When there is no resource, an empty URL is passed. An exception from
                // setDataSource is caught below and reported as a playback error.
                String url = mMediaResource != null ? mMediaResource.getResourceUrl() : "";
                mMediaPlayer.setDataSource(url);

                // Audio-only playback clears the display so the player needs no surface.
                if (!mAudioOnlyStream) {
                    mMediaPlayer.setDisplay(mVideoSurfaceHolder);
                } else {
                    mMediaPlayer.setDisplay(null);
                }

                mMediaPlayer.setScreenOnWhilePlaying(true);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparation is asynchronous; onPrepared starts playback when it finishes.
                mMediaPlayer.prepareAsync();

                // Startup counts as rebuffering, so the loop sends the started event when the
                // position first moves; with no rebuffer timestamp on a fresh load, no time is
                // added.
                mRebuffering = true;

                // Starts the progress loop, which then reschedules itself every 500 ms.
                mPlayHandler.sendMessage(mPlayHandler.obtainMessage(MSG_PROGRESS));

            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
                mErrors = true;
                fireEvent(4);
            }
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * view.
     */
    private Handler mPlayHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {

                // Returning here without rescheduling ends the loop once stop() has cleared the
                // player.
                if (mMediaPlayer == null) {
                    return;
                }

                if (isPlaying()) {
                    //Sending view events
                    if(mLastReportedPosition != getCurrentStreamPosition()){
                        mLastReportedPosition = getCurrentStreamPosition();
                        fireEvent(0);
                        LogManager.log(TAG, "Duration: " + mMediaPlayer.getDuration());
                    }

                    //Handling rebufferings
                    if (mIsSeeking || mRebuffering) {
                        // A rebuffer ends in two steps: the first tick records the position, and a
                        // later tick at a different second closes it.
                        if (mLastSeekingPos == -1) {
                            mLastSeekingPos = getCurrentStreamPosition();
                        } else if (mLastSeekingPos != getCurrentStreamPosition()) {

                            if(mLastRebufferEvent != null) {
                                Date now = new Date();
                                // The millisecond difference is divided as a double, so 2,900 ms
                                // adds 2.9.
                                mRebufferingTime += (now.getTime() - mLastRebufferEvent.getTime()) / 1000.0;
                            }
                            mRebuffering = false;

                            // After the first start, the end of a rebuffer or seek sends event 6;
                            // before it, the end of startup sends the started event instead.
                            if(mPlaybackStartedEventSent) {
                                fireEvent(6);
                            } else{
                                setPlaybackAsStarted();
                            }

                            mIsSeeking = false;
                            mLastSeekingPos = -1;
                        }
                        LogManager.log(TAG, "Out of rebuffering. Is this ok?");
                    }
                }
                // Runs every 500 ms even while paused, but while paused it only reschedules
                // itself.
                sendMessageDelayed(obtainMessage(MSG_PROGRESS), 500);
            }
        }
    };

    @Override
    public void mute() {
        // Goes through MuteHelper with the current player instance, which stop() may have cleared.
        MuteHelper.mute(mMediaPlayer);
    }

    @Override
    public void unmute() {
        MuteHelper.unmute(mMediaPlayer);
    }

    @Override
    public void setVideoBufferSize(int seconds) {
        // The buffer size cannot be changed in this mode; only an error is logged.
        Log.e(TAG,
                "The Buffer size is not modifiable for Native Basic mode");
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false leaves every touch event unhandled by this view.
        return false;
    }

    @Override
    public void setQualityLevel(int height) {
        LogManager.error(TAG, "Not implemented in " + VideoPlayerViewNativeBasic.class.getSimpleName() + " mode");
    }

    @Override
    public List<QualityLevel> getQualityLevels() {
        LogManager.error(TAG, "Not implemented in " + VideoPlayerViewNativeBasic.class.getSimpleName() + " mode");
        // A new empty list is returned each time, after an error has been logged.
        return new ArrayList<QualityLevel>();
    }

    @Override
    public TrackGroupArray getAvailableAudioTracks() {
        // Audio track selection is not supported in this mode; this returns null, and
        // switchAudioTrack does nothing.
        return null;
    }

    @Override
    public void switchAudioTrack(int index) {

    }

    @Override
    public int getCurrentAudioTrackIndex() {
        return 0;
    }

}
