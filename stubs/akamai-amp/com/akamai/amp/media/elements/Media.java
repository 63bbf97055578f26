// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): a media description from a configuration: its URL.
package com.akamai.amp.media.elements;

public class Media {
  private final String mUrl;

  public Media(String url) {
    mUrl = url;
  }

  public String getUrl() {
    return mUrl;
  }
}
