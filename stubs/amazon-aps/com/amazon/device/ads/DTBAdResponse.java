// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): a bid: the key-values an ad server request carries.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

public class DTBAdResponse {
  private final Map<String, List<String>> customParams;

  DTBAdResponse(Map<String, List<String>> customParams) {
    this.customParams = customParams;
  }

  public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
    return customParams;
  }
}
