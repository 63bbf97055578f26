// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): base of the player views: event listeners, the licence gate, the resource and display state.
package com.akamai.amp.media;

import android.content.Context;
import android.view.SurfaceView;
import com.akamai.amp.exoplayer2.source.TrackGroupArray;
import com.akamai.amp.license.manager.AMPLicenseManager;
import com.akamai.amp.license.manager.RSALicenseDecryption;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.elements.QualityLevel;
import com.akamai.amp.media.errors.IErrorBeacon;
import com.akamai.amp.utils.AbortListener;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VideoPlayerView extends SurfaceView {
  private final List<IPlayerEventsListener> mListeners = new CopyOnWriteArrayList<>();
  protected final RSALicenseDecryption mLicenseDecryptor;
  protected MediaResource mMediaResource;
  protected int mFullscreenMode, mVideoWidth, mVideoHeight, mLastHttpErrorCode;
  protected long mLastReportedBandwidth;
  protected boolean mLoadWasInterruptedByPlugin, mResumingAfterActivityResume, mDebuggingActive;
  private IErrorBeacon mErrorBeacon;
  private ITimelineListener mTimelineListener;
  private boolean mLogEnabled, mDvrEnabled, mContentTimeline;

  public VideoPlayerView(Context context, RSALicenseDecryption licenseDecryptor) {
    super(context);
    mLicenseDecryptor = licenseDecryptor;
    initialize(context);
  }

  protected void initialize(Context context) {}

  /** The licence manager answers; it refuses every key here. */
  protected boolean shouldAllowPlayback() {
    return AMPLicenseManager.getInstance().isPlaybackAllowed();
  }

  /**
   * In this stub, play and playAudio only store the resource; the SDK's player views load and
   * start the stream from it.
   */
  public void play(MediaResource resource, int startSeconds) {
    mMediaResource = resource;
  }

  public void playAudio(MediaResource resource, int startSeconds) {
    mMediaResource = resource;
  }

  public void setMediaResource(MediaResource resource) {
    mMediaResource = resource;
  }

  public void addEventsListener(IPlayerEventsListener listener) {
    mListeners.add(listener);
  }

  public void removeEventsListener(IPlayerEventsListener listener) {
    mListeners.remove(listener);
  }

  /** Gives the event to the listeners in order; one returning true consumes it. Returns true if none did. */
  public boolean fireEvent(int eventCode) {
    if (mErrorBeacon != null && eventCode == 4) {
      mErrorBeacon.onErrorTriggered();
    } else if (mErrorBeacon != null && eventCode == 3) {
      mErrorBeacon.onPlaybackBackNormal();
    }
    for (IPlayerEventsListener listener : mListeners) {
      if (listener.onPlayerEvent(eventCode)) {
        return false;
      }
    }
    return true;
  }

  public void setErrorBeacon(IErrorBeacon errorBeacon) {
    mErrorBeacon = errorBeacon;
  }

  /** An abort stops playback and then tells the listener it is done. */
  public void sendAbortRequest(boolean abort, AbortListener listener) {
    if (abort) {
      stop();
      listener.abortActionCompleted();
    }
  }

  public void onPause() {
    pause();
  }

  public void onResume() {
    mResumingAfterActivityResume = true;
    resume();
  }

  public void onDestroy() {
    stop();
    fireEvent(23);
  }

  public void setLogEnabled(boolean enabled) {
    mLogEnabled = enabled;
  }

  public void enableDVRfeatures(boolean enabled) {
    mDvrEnabled = enabled;
  }

  public void useContentTimeline(boolean enabled) {
    mContentTimeline = enabled;
  }

  public void setTimelineListener(ITimelineListener listener) {
    mTimelineListener = listener;
  }

  public void setMuteState(boolean muted) {
    if (muted) {
      mute();
    } else {
      unmute();
    }
  }

  /** Server parameters come from the network, which is not reached here. */
  protected void loadServerParameters() {}

  /** Debug data goes to a server, which is not reached here. */
  protected void postDebugData() {}

  public abstract void stop();
  public abstract void pause();
  public abstract void resume();
  public abstract void seek(long timeStampMs);
  public abstract void seek(int seconds);
  public abstract void seekToLive();
  public abstract void setBitrateToPlay(int bps) throws Exception;
  public abstract void switchBitrateUp() throws Exception;
  public abstract void switchBitrateDown() throws Exception;
  public abstract int getBitratesCount();
  public abstract int getBitratesSwitchesUp();
  public abstract int getBitratesSwitchesDown();
  public abstract void setMaxBitrate(int bitrateInBytes);
  public abstract int getBitrateByIndex(int index);
  public abstract int getIndexByBitrate(int bitrateInBytes);
  public abstract boolean isPlaying();
  public abstract boolean isPaused();
  public abstract boolean isError();
  public abstract boolean isFinished();
  public abstract boolean isSeeking();
  public abstract boolean isLive();
  public abstract int getCurrentStreamPosition();
  public abstract long getCurrentStreamPositionMS();
  public abstract Date getCurrentStreamPositionAsDate();
  public abstract int getPositionInDVR();
  public abstract long getDVRLength();
  public abstract String getStreamsInfo();
  public abstract int getStreamDuration();
  public abstract long getCurrentBitrate();
  public abstract long getCurrentPositionPeriodInMillis();
  public abstract boolean isAudioOnly();
  public abstract void setFullScreenMode(int mode);
  public abstract void setFullScreen(boolean status);
  public abstract int getFullScreenMode();
  public abstract int getBufferingPercentage();
  public abstract int getRebuffers();
  public abstract double getRebufferingTime();
  public abstract void setManualSwitching(boolean manual);
  public abstract void setNetSessionMode(int sessionMode);
  public abstract long getBytesLoaded();
  public abstract long toUTC(int seconds);
  public abstract long fromUTC(int epoch);
  public abstract void setStartingBitrateIndex(int index);
  public abstract void mute();
  public abstract void unmute();
  public abstract void setVideoBufferSize(int seconds);
  public abstract void setQualityLevel(int height);
  public abstract List<QualityLevel> getQualityLevels();
  public abstract TrackGroupArray getAvailableAudioTracks();
  public abstract void switchAudioTrack(int index);
  public abstract int getCurrentAudioTrackIndex();
}
