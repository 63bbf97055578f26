// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): loads a media feed from a URL; feeds are on the network, which is not reached here, so it keeps the URL only.
package com.akamai.amp.media.elements;

public class AMPFeedLoader {
  public interface AMPFeedLoaderListener {
    void feedLoaded(MediaResource mediaResource);
  }

  private final AMPFeedLoaderListener mListener;
  private String mUrl;

  public AMPFeedLoader(AMPFeedLoaderListener listener) {
    mListener = listener;
  }

  public void execute(String url) {
    mUrl = url;
  }
}
