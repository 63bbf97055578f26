// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): why a bid request got no bid: a code and a message.
package com.amazon.device.ads;

public class AdError {
  public enum ErrorCode { NO_FILL }

  private final ErrorCode code;
  private final String message;

  public AdError(ErrorCode code, String message) {
    this.code = code;
    this.message = message;
  }

  public ErrorCode getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
