// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): told of a bid request's answer: a bid or a failure.
package com.amazon.device.ads;

public interface DTBAdCallback {
  void onFailure(AdError adError);

  void onSuccess(DTBAdResponse dtbAdResponse);
}
