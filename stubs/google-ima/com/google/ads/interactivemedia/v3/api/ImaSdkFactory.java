// Stand-in for the Google IMA SDK (an ad service, not rebuilt here): makes the SDK's settings objects.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkFactory {
  private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

  public static ImaSdkFactory getInstance() {
    return INSTANCE;
  }

  public ImaSdkSettings createImaSdkSettings() {
    return new ImaSdkSettings();
  }
}
