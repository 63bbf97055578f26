// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the server-side (DAI) ad manager; there is no ad server here.
package com.akamai.amp.ads.ima;

import com.google.ads.interactivemedia.v3.api.BaseManager;

public class AmpDAIManager {
  private boolean mPaused;

  public void onResume(boolean fromHost) { mPaused = false; }
  public void onPause() { mPaused = true; }
  public BaseManager getManager() { return null; }
}
