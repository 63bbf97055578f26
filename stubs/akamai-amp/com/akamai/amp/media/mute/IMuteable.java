// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): a player that can be muted.
package com.akamai.amp.media.mute;

public interface IMuteable {
  void mute();

  void unmute();
}
