// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): the app's registration with its app key and
// the SDK-wide settings.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
  private static AdRegistration sInstance;
  private static boolean sUseGeoLocation;
  private static boolean sLoggingEnabled;
  private static String[] sMraidVersions = new String[0];
  private static MRAIDPolicy sMraidPolicy = MRAIDPolicy.AUTO_DETECT;

  private final String appKey;

  private AdRegistration(String appKey, Context context) {
    this.appKey = appKey;
  }

  public static AdRegistration getInstance(String appKey, Context context) {
    sInstance = new AdRegistration(appKey, context);
    return sInstance;
  }

  public static boolean isInitialized() {
    return sInstance != null;
  }

  public static String getAppKey() {
    return sInstance == null ? null : sInstance.appKey;
  }

  public static void useGeoLocation(boolean useGeoLocation) {
    sUseGeoLocation = useGeoLocation;
  }

  public static boolean isGeoLocationEnabled() {
    return sUseGeoLocation;
  }

  public static void enableLogging(boolean enabled) {
    sLoggingEnabled = enabled;
  }

  public static boolean isLoggingEnabled() {
    return sLoggingEnabled;
  }

  public static void setMRAIDSupportedVersions(String[] versions) {
    sMraidVersions = versions.clone();
  }

  public static String[] getMRAIDSupportedVersions() {
    return sMraidVersions.clone();
  }

  public static void setMRAIDPolicy(MRAIDPolicy policy) {
    sMraidPolicy = policy;
  }

  public static MRAIDPolicy getMRAIDPolicy() {
    return sMraidPolicy;
  }
}
