// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): a bid request for the sizes set; no bidder answers here, so the callback is told at once that there is no bid (NO_FILL).
package com.amazon.device.ads;

import java.util.Arrays;

public class DTBAdRequest {
  private DTBAdSize[] sizes = new DTBAdSize[0];

  public void setSizes(DTBAdSize... sizes) {
    this.sizes = sizes.clone();
  }

  public void loadAd(DTBAdCallback callback) {
    callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid for " + Arrays.toString(sizes)));
  }
}
