// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): told when playback fails and when it is back to normal.
package com.akamai.amp.media.errors;

public interface IErrorBeacon {
  void onPlaybackBackNormal();

  void onErrorTriggered();
}
