// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): DRM schemes a resource can name.
package com.akamai.amp.media.exowrapper2.drm;

public enum DrmScheme {
  WIDEVINE,
  PLAYREADY
}
