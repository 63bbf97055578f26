// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): multicast settings; no multicast gateway runs here, so a URL is played as given.
package com.akamai.amp.mae;

import android.content.Context;

public class LmsManager {
  private static final LmsManager MANAGER = new LmsManager();

  private boolean mEnabled, mCheckNetworkOnLoad;
  private String mAddress;

  public static LmsManager getManager() {
    return MANAGER;
  }

  public void enableMulticast(Context context, boolean runNetworkCheckerOnLoad, String multicastAddress) {
    mEnabled = true;
    mCheckNetworkOnLoad = runNetworkCheckerOnLoad;
    mAddress = multicastAddress;
  }

  public boolean isMulticastEnabled() {
    return mEnabled;
  }

  public void disableMulticast() {
    mEnabled = false;
  }

  public void releaseMulticast() {
    mEnabled = false;
    mAddress = null;
  }

  public String startMulticast(String url) {
    return url;
  }
}
