// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the licence decryptor a container hands to its player views.
package com.akamai.amp.license.manager;

import android.content.Context;
import com.akamai.amp.media.VideoPlayerContainer;

public class RSALicenseDecryption {
  private final Context mContext;
  private final VideoPlayerContainer mContainer;

  public RSALicenseDecryption(Context context, VideoPlayerContainer container) {
    mContext = context;
    mContainer = container;
  }
}
