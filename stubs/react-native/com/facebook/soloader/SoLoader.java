// Stand-in for SoLoader (the real one cannot init without a native library folder here): the app's init call is
// accepted and loads nothing, since the React Native stand-in has no native libraries.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {}
}
