// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): the app's registration with its app key and
// the SDK-wide settings are accepted; no bids are requested, so nothing here keeps them.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
  private AdRegistration() {}

  public static AdRegistration getInstance(String appKey, Context context) {
    return new AdRegistration();
  }

  public static void useGeoLocation(boolean useGeoLocation) {}

  public static void enableLogging(boolean enabled) {}

  public static void setMRAIDSupportedVersions(String[] versions) {}

  public static void setMRAIDPolicy(MRAIDPolicy policy) {}
}
