// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): mutes a MediaPlayer and keeps the current mute state for new players.
package com.akamai.amp.media.mute;

import android.media.MediaPlayer;

public class MuteHelper {
  private static boolean sMuted;

  public static void setCurrentMuteState(IMuteable player) {
    if (sMuted) {
      player.mute();
    } else {
      player.unmute();
    }
  }

  public static void mute(MediaPlayer player) {
    sMuted = true;
    if (player != null) {
      player.setVolume(0f, 0f);
    }
  }

  public static void unmute(MediaPlayer player) {
    sMuted = false;
    if (player != null) {
      player.setVolume(1f, 1f);
    }
  }
}
