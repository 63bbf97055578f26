// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): a caption track given by URL, with its MIME type.
package com.akamai.amp.media.exowrapper2;

public class SideloadedCaptionsData {
  private final String mMimeType;
  private final String mUrl;

  public SideloadedCaptionsData(String mimeType, String url) {
    mMimeType = mimeType;
    mUrl = url;
  }

  public String getUrl() {
    return mUrl;
  }
}
