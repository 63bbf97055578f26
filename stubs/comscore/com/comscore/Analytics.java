// Stand-in for comScore analytics (its library is a native Android library that cannot load here; an analytics
// service is not rebuilt): keeps the configuration and whether measurement started.
package com.comscore;

import android.content.Context;

public class Analytics {
  private static final Configuration configuration = new Configuration();
  private static boolean started;

  public static Configuration getConfiguration() {
    return configuration;
  }

  public static void start(Context context) {
    started = true;
  }
}
