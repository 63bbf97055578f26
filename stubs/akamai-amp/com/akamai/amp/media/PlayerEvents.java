// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): names the player event codes for logs.
package com.akamai.amp.media;

public class PlayerEvents {
  public static String toString(int eventCode) {
    switch (eventCode) {
      case 0: return "PROGRESS";
      case 2: return "STOPPED";
      case 3: return "PLAYBACK_STARTED";
      case 4: return "ERROR";
      case 5: return "SEEKING";
      case 6: return "PLAYING";
      case 9: return "LOAD_START";
      case 12: return "FULLSCREEN_CHANGED";
      case 13: return "SURFACE_CHANGED";
      case 14: return "LOADING";
      case 15: return "RESUMED";
      case 16: return "PAUSED";
      case 23: return "DESTROYED";
      case 28: return "ENDED";
      default: return "EVENT_" + eventCode;
    }
  }
}
