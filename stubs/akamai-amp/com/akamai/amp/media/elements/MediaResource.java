// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): a media item: its URL, the URL it is played from, and its poster.
package com.akamai.amp.media.elements;

public class MediaResource {
  private String mUrl;
  private String mRedirectedUrl;
  private String mPoster;

  public MediaResource(String url) {
    mUrl = url;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setResourceURL(String url) {
    mUrl = url;
    mRedirectedUrl = null;
  }

  /** The URL to play: the redirected one if there is one. */
  public String getResourceUrl() {
    return mRedirectedUrl != null ? mRedirectedUrl : mUrl;
  }

  public void setRedirectedUrl(String url) {
    mRedirectedUrl = url;
  }

  public String getPoster() {
    return mPoster;
  }

  public void setPoster(String url) {
    mPoster = url;
  }
}
