// Stand-in for the OneTrust consent SDK (a consent service, not rebuilt here): starts with a domain identifier and a
// language code, both non-empty, and refuses otherwise.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

public class OTPublishersHeadlessSDK {
  private String domainIdentifier;
  private String languageCode;

  public OTPublishersHeadlessSDK(Context context) {}

  public void startSDK(String domainIdentifier, String languageCode, OTCallback callback) {
    if (domainIdentifier == null || domainIdentifier.isEmpty()) {
      callback.onFailure("Missing domain identifier");
    } else if (languageCode == null || languageCode.isEmpty()) {
      callback.onFailure("Missing language code");
    } else {
      this.domainIdentifier = domainIdentifier;
      this.languageCode = languageCode;
      callback.onSuccess();
    }
  }
}
