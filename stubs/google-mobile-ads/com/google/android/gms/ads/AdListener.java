// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): told of a banner's events; each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {}

  public void onAdFailedToLoad(LoadAdError loadAdError) {}

  public void onAdOpened() {}

  public void onAdClosed() {}
}
