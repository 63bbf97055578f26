// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the controls overlay: inflates a controls layout, drives the player from its managed buttons and seek bar,
// swaps their drawables, shows position and duration, reports each control's code to its listeners, and hides during ad breaks.
package com.akamai.amp.uimobile.generic.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.akamai.amp.ads.IAdsComponentListener;
import com.akamai.amp.ads.ima.GoogleAdsInfo;
import com.akamai.amp.media.IPlayerEventsListener;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.uimobile.generic.listeners.IMediaPlayerControllerListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlayerControlsOverlay extends FrameLayout {
  private final List<IMediaPlayerControllerListener> mListeners = new ArrayList<>();
  private VideoPlayerContainer mContainer;
  private ImageButton mPlayPause, mVolume, mCaptions;
  private int mPlayIcon, mPauseIcon, mVolumeOnIcon, mVolumeOffIcon, mCaptionsOnIcon, mCaptionsOffIcon;
  private boolean mPlaying, mMuted, mCaptionsOn;
  private TextView mPosition, mDuration;
  private SeekBar mSeekBar;

  public PlayerControlsOverlay(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void addEventsListener(IMediaPlayerControllerListener listener) {
    mListeners.add(listener);
  }

  private void notifyButton(int code) {
    for (IMediaPlayerControllerListener listener : mListeners) {
      listener.onButtonClicked(code);
    }
  }

  private VideoPlayerView player() {
    return mContainer != null && mContainer.isVideoPlayerViewAvailable() ? mContainer.getVideoPlayer() : null;
  }

  public void overrideControlsLayout(int layoutId) {
    removeAllViews();
    inflate(getContext(), layoutId, this);
  }

  public View getView() {
    return this;
  }

  /** Follows the container's current player: play state, position and duration. */
  public void setVideoPlayerContainer(VideoPlayerContainer container) {
    mContainer = container;
    container.getVideoPlayer().addEventsListener(new IPlayerEventsListener() {
      @Override
      public boolean onPlayerEvent(int code) {
        VideoPlayerView player = player();
        if (code == 3 || code == 15) {
          setPlaying(true);
        } else if (code == 2 || code == 16) {
          setPlaying(false);
        } else if (code == 0 && player != null) {
          showTimes(player.getCurrentStreamPosition(), player.getStreamDuration());
        }
        return false;
      }

      @Override
      public boolean onPlayerExtendedEvent(int eventType, int intVar1, int intVar2) {
        return false;
      }
    });
  }

  private void showTimes(int position, int duration) {
    if (mPosition != null) mPosition.setText(format(position));
    if (mDuration != null) mDuration.setText(format(duration));
    if (mSeekBar != null) {
      mSeekBar.setMax(duration);
      mSeekBar.setProgress(position);
    }
  }

  private static String format(int seconds) {
    return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
  }

  private void setPlaying(boolean playing) {
    mPlaying = playing;
    if (mPlayPause != null) mPlayPause.setImageResource(playing ? mPauseIcon : mPlayIcon);
  }

  public void managePlayPause(int id, int playIcon, int pauseIcon) {
    mPlayPause = findViewById(id);
    mPlayIcon = playIcon;
    mPauseIcon = pauseIcon;
    setPlaying(mPlaying);
    mPlayPause.setOnClickListener(v -> {
      VideoPlayerView player = player();
      boolean wasPlaying = mPlaying;
      if (player != null && wasPlaying) player.pause();
      if (player != null && !wasPlaying) player.resume();
      setPlaying(!wasPlaying);
      notifyButton(mPlaying ? 0 : 1);
    });
  }

  public void manageCurrentPosition(int id) {
    mPosition = findViewById(id);
  }

  public void manageVideoDuration(int id) {
    mDuration = findViewById(id);
  }

  /** Seeks where the bar is let go; the live action, if it has a view, seeks to live. */
  public void manageScrubbing(int seekBarId, int liveActionId) {
    mSeekBar = findViewById(seekBarId);
    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {}

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        VideoPlayerView player = player();
        if (player != null) player.seek(seekBar.getProgress());
        notifyButton(2);
      }
    });
    View live = findViewById(liveActionId);
    if (live != null) {
      live.setOnClickListener(v -> {
        if (player() != null) player().seekToLive();
      });
    }
  }

  public void manageVolume(int id, int onIcon, int offIcon) {
    mVolume = findViewById(id);
    mVolumeOnIcon = onIcon;
    mVolumeOffIcon = offIcon;
    mVolume.setImageResource(onIcon);
    mVolume.setOnClickListener(v -> handleVolume());
  }

  /** Toggles the volume: player, icon, and code 7 (now muted) or 6 (sound on). */
  public void handleVolume() {
    mMuted = !mMuted;
    if (player() != null) player().setMuteState(mMuted);
    if (mVolume != null) mVolume.setImageResource(mMuted ? mVolumeOffIcon : mVolumeOnIcon);
    notifyButton(mMuted ? 7 : 6);
  }

  public void manageClosedCaptions(int id, int onIcon, int offIcon) {
    mCaptions = findViewById(id);
    mCaptionsOnIcon = onIcon;
    mCaptionsOffIcon = offIcon;
    setCCButtonState(mCaptionsOn);
    mCaptions.setOnClickListener(v -> {
      setCCButtonState(!mCaptionsOn);
      notifyButton(mCaptionsOn ? 4 : 5);
    });
  }

  public void setCCButtonState(Boolean on) {
    mCaptionsOn = on;
    if (mCaptions != null) mCaptions.setImageResource(on ? mCaptionsOnIcon : mCaptionsOffIcon);
  }

  /** Hides the controls while an ad break plays. */
  public IAdsComponentListener<GoogleAdsInfo> getAdsComponentListener() {
    return new IAdsComponentListener<GoogleAdsInfo>() {
      @Override
      public void onAdBreakStarted() {
        setVisibility(INVISIBLE);
      }

      @Override
      public void onAdBreakEnded() {
        setVisibility(VISIBLE);
      }
    };
  }
}
