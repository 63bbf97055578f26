// Stand-in for the OneTrust consent SDK (a consent service, not rebuilt here): told whether the SDK started.
package com.onetrust.otpublishers.headless.Public;

public interface OTCallback {
  void onSuccess();

  void onFailure(String reason);
}
