// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): player states and the listener of state changes.
package com.akamai.amp.exoplayer2;

public interface Player {
  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  interface EventListener {
    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
  }
}
