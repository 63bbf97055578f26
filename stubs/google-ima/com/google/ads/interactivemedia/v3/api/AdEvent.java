// Stand-in for the Google IMA SDK (an ad service, not rebuilt here): an ad event and its listener.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
  interface AdEventListener {
    void onAdEvent(AdEvent adEvent);
  }
}
