// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): settings kept for the next player: DRM level, headers, user agent, buffers, low latency.
package com.akamai.amp.exoplayer2.ampcustom;

import com.akamai.amp.exoplayer2.DefaultLoadControl;
import java.util.Map;

public class AMPPreSettings {
  private static final AMPPreSettings INSTANCE = new AMPPreSettings();

  /** Low-latency buffer targets. */
  public static class LowLatencySettings {
    private int mTargetMs, mMaxMs;

    public void setTargetLowLatencyBuffer(int ms) {
      mTargetMs = ms;
    }

    public void setMaxLowLatencyBuffer(int ms) {
      mMaxMs = ms;
    }
  }

  private String mSecurityLevel, mUserAgent;
  private Map<String, String> mHttpHeaders;
  private boolean mChunkless, mLowLatency;
  private DefaultLoadControl mLoadControl;
  private LowLatencySettings mLowLatencySettings = new LowLatencySettings();

  public static AMPPreSettings getPreSettingsInstance() {
    return INSTANCE;
  }

  public void setSecurityLevel(String level) { mSecurityLevel = level; }
  public void setHttpHeaders(Map<String, String> headers) { mHttpHeaders = headers; }
  public void setUserAgent(String userAgent) { mUserAgent = userAgent; }
  public void setAllowChunklessPreparation(boolean chunkless) { mChunkless = chunkless; }
  public void setDefaultLoadControl(DefaultLoadControl loadControl) { mLoadControl = loadControl; }
  public DefaultLoadControl getDefaultLoadControl() { return mLoadControl; }
  public void turnOnLowLatency(boolean enabled) { mLowLatency = enabled; }
  public LowLatencySettings getLowLatencySettings() { return mLowLatencySettings; }

  public void flush() {
    mSecurityLevel = null;
    mUserAgent = null;
    mHttpHeaders = null;
    mChunkless = false;
    mLowLatency = false;
    mLoadControl = null;
    mLowLatencySettings = new LowLatencySettings();
  }
}
