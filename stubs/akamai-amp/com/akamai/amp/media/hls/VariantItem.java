// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): one variant of an HLS stream and its bitrate.
package com.akamai.amp.media.hls;

public class VariantItem {
  private final int mBitrate;

  public VariantItem(int bitrate) {
    mBitrate = bitrate;
  }

  public int getBitrate() {
    return mBitrate;
  }
}
