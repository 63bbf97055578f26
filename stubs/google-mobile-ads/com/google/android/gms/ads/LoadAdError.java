// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): why an ad did not load: a code, a message and the domain that set them.
package com.google.android.gms.ads;

public class LoadAdError {
  private final int code;
  private final String message;
  private final String domain;

  public LoadAdError(int code, String message, String domain) {
    this.code = code;
    this.message = message;
    this.domain = domain;
  }

  /**
   * No getCode or getDomain here, unlike the real class.
   */
  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "LoadAdError(" + code + ", " + message + ", " + domain + ")";
  }
}
