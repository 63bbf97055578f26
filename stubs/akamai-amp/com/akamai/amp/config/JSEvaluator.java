// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): holds the media and app objects that configuration expressions are evaluated against.
package com.akamai.amp.config;

import android.content.Context;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.utils.Utils;

public class JSEvaluator {
  private MediaResource mMedia;
  private String mAppName;

  public void createMediaJS(MediaResource media) {
    mMedia = media;
  }

  public void createAppJS(Context context) {
    mAppName = Utils.getApplicationName(context);
  }
}
