// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): initialising it only
// records that it was initialised.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
  private static boolean sInitialized;

  public static void initialize(Context context) {
    sInitialized = true;
  }

  public static boolean isInitialized(Context context) {
    return sInitialized;
  }
}
