// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): builds an ad manager with the given IMA settings.
package com.akamai.amp.ads.ima;

import android.content.Context;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

public class IMA {
  private final Context mContext;
  private ImaSdkSettings mSettings;

  private IMA(Context context) {
    mContext = context;
  }

  public static IMA create(Context context) {
    return new IMA(context);
  }

  public IMA withImaSdkSettings(ImaSdkSettings settings) {
    mSettings = settings;
    return this;
  }

  public AmpIMAManager buildClientSideManager() {
    return new AmpIMAManager(mContext, mSettings);
  }
}
