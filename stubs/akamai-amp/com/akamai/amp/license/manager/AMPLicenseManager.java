// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): keeps the licence key; the licence service is not rebuilt, so every key is refused and content never plays.
package com.akamai.amp.license.manager;

public class AMPLicenseManager {
  private static final AMPLicenseManager INSTANCE = new AMPLicenseManager();

  private String mApiKey;
  private boolean mRecheckAllowed;

  public static AMPLicenseManager getInstance() {
    return INSTANCE;
  }

  public static void setApiKey(String key) {
    INSTANCE.mApiKey = key;
  }

  public String getApiKey() {
    return mApiKey;
  }

  /** Refuses whatever key is set. */
  public boolean isPlaybackAllowed() {
    return false;
  }

  public boolean isLicenseAllowingPlaybackUponFail() {
    return false;
  }

  public void allowLicenseRecheck() {
    mRecheckAllowed = true;
  }
}
