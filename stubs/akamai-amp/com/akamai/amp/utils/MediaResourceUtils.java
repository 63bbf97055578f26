// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): builds media resources from a URL, a raw JSON feed or media item ({"url": ...}), or a Media object.
package com.akamai.amp.utils;

import com.akamai.amp.media.elements.Media;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.exowrapper2.drm.DrmScheme;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaResourceUtils {
  public static MediaResource createMediaResourceFromURL(String url) {
    return new MediaResource(url);
  }

  public static MediaResource createMediaResourceFromURL(String url, String extension) {
    return new MediaResource(url);
  }

  public static MediaResource createMediaResourceFromURL(String url, DrmScheme drmScheme, String drmLicenseUrl) {
    return new MediaResource(url);
  }

  public static MediaResource createMediaResourceFromURL(String url, String mimeType, DrmScheme drmScheme, String drmLicenseUrl) {
    return new MediaResource(url);
  }

  public static MediaResource createMediaResourceFromRawFeed(String feedData) {
    return createMediaResourceFromRawMedia(feedData);
  }

  public static MediaResource createMediaResourceFromRawMedia(String mediaData) {
    try {
      return new MediaResource(new JSONObject(mediaData).optString("url", null));
    } catch (JSONException e) {
      return new MediaResource(null);
    }
  }

  public static MediaResource createMediaResourceFromMediaObject(Media media) {
    return new MediaResource(media.getUrl());
  }
}
