// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): told of an app event (name and info) that an Ad Manager creative sends.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
  void onAppEvent(String name, String info);
}
