// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): writes the SDK's log lines.
package com.akamai.amp.utils;

import android.util.Log;

public class LogManager {
  /** A receiver of the SDK's log lines. */
  public interface Logs {
    void log(String message);
  }

  public static void log(String tag, String message) {
    Log.d(tag, message);
  }

  public static void error(String tag, String message) {
    Log.e(tag, message);
  }
}
