// Stand-in for SoLoader (the real one cannot init without a native library folder here): loads
// the app's native libraries.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  private static boolean sInitialized;

  public static void init(Context context, boolean nativeExopackage) {
    sInitialized = true;
  }

  public static boolean isInitialized() {
    return sInitialized;
  }
}
