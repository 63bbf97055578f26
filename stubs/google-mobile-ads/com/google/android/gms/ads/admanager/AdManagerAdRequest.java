// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an Ad Manager ad request: its custom targeting and content URL, built by its Builder.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;
import android.text.TextUtils;
import java.util.List;

public class AdManagerAdRequest {
  private final Bundle customTargeting;
  private final String contentUrl;

  private AdManagerAdRequest(Builder builder) {
    customTargeting = new Bundle(builder.customTargeting);
    contentUrl = builder.contentUrl;
  }

  public Bundle getCustomTargeting() {
    return customTargeting;
  }

  public String getContentUrl() {
    return contentUrl;
  }

  public static class Builder {
    private final Bundle customTargeting = new Bundle();
    private String contentUrl;

    public Builder addCustomTargeting(String key, String value) {
      customTargeting.putString(key, value);
      return this;
    }

    /** Several values of one key are kept comma-separated. */
    public Builder addCustomTargeting(String key, List<String> values) {
      customTargeting.putString(key, TextUtils.join(",", values));
      return this;
    }

    public Builder setContentUrl(String contentUrl) {
      this.contentUrl = contentUrl;
      return this;
    }

    public AdManagerAdRequest build() {
      return new AdManagerAdRequest(this);
    }
  }
}
