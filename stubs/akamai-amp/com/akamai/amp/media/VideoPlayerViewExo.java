// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the default player view; its renderer is not rebuilt, so it keeps the resource, position and state it is given.
package com.akamai.amp.media;

import com.akamai.amp.exoplayer2.Player;
import com.akamai.amp.exoplayer2.source.TrackGroupArray;
import com.akamai.amp.license.manager.RSALicenseDecryption;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.elements.QualityLevel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoPlayerViewExo extends VideoPlayerView {
  private final Player.EventListener mExoListener;
  private int mState = Player.STATE_IDLE;
  private boolean mPlayWhenReady, mMuted;
  private long mPositionMs;

  public VideoPlayerViewExo(VideoPlayerContainer container, RSALicenseDecryption decryptor, Player.EventListener exoListener) {
    super(container.getContext(), decryptor);
    mExoListener = exoListener;
  }

  @Override
  public void play(MediaResource resource, int startSeconds) {
    super.play(resource, startSeconds);
    if (!shouldAllowPlayback()) {
      return;
    }
    mPositionMs = startSeconds * 1000L;
    mPlayWhenReady = true;
    preparePlayback();
  }

  public int getPlaybackState() {
    return mState;
  }

  /** Prepares the current resource again: the player buffers it, if the licence allows playback. */
  public void preparePlayback() {
    if (!shouldAllowPlayback()) {
      return;
    }
    // Nothing in this stub moves the state past buffering to ready or ended, so isPlaying and
    // isFinished stay false and PLAYBACK_STARTED (code 3) is never fired here; the SDK's player
    // reaches the ready state once the stream has buffered and starts playing.
    setState(Player.STATE_BUFFERING);
    fireEvent(9);
  }

  private void setState(int state) {
    mState = state;
    if (mExoListener != null) {
      mExoListener.onPlayerStateChanged(mPlayWhenReady, state);
    }
  }

  @Override public void stop() { mPlayWhenReady = false; setState(Player.STATE_IDLE); fireEvent(2); }
  @Override public void pause() { mPlayWhenReady = false; }
  @Override public void resume() { mPlayWhenReady = true; }
  @Override public void seek(long timeStampMs) { mPositionMs = timeStampMs; fireEvent(5); }
  @Override public void seek(int seconds) { seek(seconds * 1000L); }
  @Override public void seekToLive() { seek(getStreamDuration()); }
  /**
   * In this stub the bitrate setters do nothing and the bitrate counts and lookups are fixed at 0;
   * the SDK's player switches among the stream's real variants.
   */
  @Override public void setBitrateToPlay(int bps) {}
  @Override public void switchBitrateUp() {}
  @Override public void switchBitrateDown() {}
  @Override public int getBitratesCount() { return 0; }
  @Override public int getBitratesSwitchesUp() { return 0; }
  @Override public int getBitratesSwitchesDown() { return 0; }
  @Override public void setMaxBitrate(int bitrateInBytes) {}
  @Override public int getBitrateByIndex(int index) { return 0; }
  @Override public int getIndexByBitrate(int bitrateInBytes) { return 0; }
  @Override public boolean isPlaying() { return mState == Player.STATE_READY && mPlayWhenReady; }
  @Override public boolean isPaused() { return !mPlayWhenReady; }
  @Override public boolean isError() { return false; }
  @Override public boolean isFinished() { return mState == Player.STATE_ENDED; }
  @Override public boolean isSeeking() { return false; }
  @Override public boolean isLive() { return false; }
  @Override public int getCurrentStreamPosition() { return (int) (mPositionMs / 1000); }
  @Override public long getCurrentStreamPositionMS() { return mPositionMs; }
  @Override public Date getCurrentStreamPositionAsDate() { return null; }
  @Override public int getPositionInDVR() { return getCurrentStreamPosition(); }
  @Override public long getDVRLength() { return 0; }
  @Override public String getStreamsInfo() { return ""; }
  /**
   * Duration is fixed at 0 in this stub, so seekToLive calls seek(0) and goes to position 0 ms;
   * the SDK reports the stream's real length.
   */
  @Override public int getStreamDuration() { return 0; }
  @Override public long getCurrentBitrate() { return 0; }
  @Override public long getCurrentPositionPeriodInMillis() { return mPositionMs; }
  @Override public boolean isAudioOnly() { return false; }
  @Override public void setFullScreenMode(int mode) { mFullscreenMode = mode; fireEvent(12); }
  @Override public void setFullScreen(boolean status) { setFullScreenMode(status ? 3 : 1); }
  @Override public int getFullScreenMode() { return mFullscreenMode; }
  @Override public int getBufferingPercentage() { return 0; }
  @Override public int getRebuffers() { return 0; }
  @Override public double getRebufferingTime() { return 0; }
  @Override public void setManualSwitching(boolean manual) {}
  @Override public void setNetSessionMode(int sessionMode) {}
  @Override public long getBytesLoaded() { return 0; }
  @Override public long toUTC(int seconds) { return 0; }
  @Override public long fromUTC(int epoch) { return 0; }
  @Override public void setStartingBitrateIndex(int index) {}
  /**
   * In this stub, mute and unmute only flip a flag and leave the audio as it is; the SDK's player
   * silences and restores its sound output.
   */
  @Override public void mute() { mMuted = true; }
  @Override public void unmute() { mMuted = false; }
  @Override public void setVideoBufferSize(int seconds) {}
  @Override public void setQualityLevel(int height) {}
  @Override public List<QualityLevel> getQualityLevels() { return new ArrayList<>(); }
  @Override public TrackGroupArray getAvailableAudioTracks() { return null; }
  @Override public void switchAudioTrack(int index) {}
  @Override public int getCurrentAudioTrackIndex() { return 0; }
}
