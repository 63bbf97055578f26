// Stand-in for the Google IMA SDK (an ad service, not rebuilt here): a manager of loaded ads that reports ad events.
package com.google.ads.interactivemedia.v3.api;

public interface BaseManager {
  void addAdEventListener(AdEvent.AdEventListener listener);
}
