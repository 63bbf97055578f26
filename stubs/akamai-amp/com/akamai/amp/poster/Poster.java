// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the poster view shown before playback; it keeps its URL (no image is fetched here).
package com.akamai.amp.poster;

import android.content.Context;
import android.widget.ImageView;

public class Poster extends ImageView {
  private String mUrl;

  public Poster(Context context) {
    super(context);
  }

  public void loadPoster(String url) {
    mUrl = url;
  }
}
