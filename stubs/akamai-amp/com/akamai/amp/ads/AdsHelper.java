// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): turns an ad progress code (quartile 0 to 4) into a percentage.
package com.akamai.amp.ads;

public class AdsHelper {
  public static int translateProgressCode(int progressCode) {
    return progressCode * 25;
  }
}
