// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an Ad Manager banner view; a request with an ad unit and at least one size serves a blank banner of the first size, any other fails as an invalid request; the listener is told at once.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

public class AdManagerAdView extends FrameLayout {
  private static final int ERROR_CODE_INVALID_REQUEST = 1;
  private static final String DOMAIN = "com.google.android.gms.ads";

  private String adUnitId;
  private AdSize[] adSizes = new AdSize[0];
  private AdSize adSize;
  private AdListener adListener;
  private AppEventListener appEventListener;

  public AdManagerAdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdSizes(AdSize... adSizes) {
    this.adSizes = adSizes.clone();
  }

  /** The size of the banner served, or null before one is. */
  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void setAppEventListener(AppEventListener appEventListener) {
    this.appEventListener = appEventListener;
  }

  /**
   * The request is ignored; only the ad unit and sizes decide the outcome, while the real view
   * sends it.
   */
  public void loadAd(AdManagerAdRequest request) {
    if (TextUtils.isEmpty(adUnitId) || adSizes.length == 0) {
      if (adListener != null) {
        adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
            "Invalid request: an ad unit id and an ad size are needed", DOMAIN));
      }
      return;
    }
    adSize = adSizes[0];
    if (adListener != null) {
      adListener.onAdLoaded();
    }
  }
}
