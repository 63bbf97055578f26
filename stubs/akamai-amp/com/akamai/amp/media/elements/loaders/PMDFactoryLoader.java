// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): tells progressive-download media (a plain media file) apart from streams.
package com.akamai.amp.media.elements.loaders;

import com.akamai.amp.media.elements.MediaResource;

public class PMDFactoryLoader {
  public static boolean canHandle(MediaResource resource) {
    String url = resource.getUrl();
    return url != null && (url.endsWith(".mp4") || url.endsWith(".mp3"));
  }
}
