// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): names player states for logs.
package com.akamai.amp.exoplayer2.util;

import com.akamai.amp.exoplayer2.Player;

public class EventLogger {
  public static String getStateString(int state) {
    switch (state) {
      case Player.STATE_IDLE: return "IDLE";
      case Player.STATE_BUFFERING: return "BUFFERING";
      case Player.STATE_READY: return "READY";
      case Player.STATE_ENDED: return "ENDED";
      default: return "?";
    }
  }
}
