// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the client-side ad manager: keeps its settings, ad URL, player and listeners; there is no ad server here, so it plays no ads.
package com.akamai.amp.ads.ima;

import android.content.Context;
import com.akamai.amp.ads.IAdsComponentListener;
import com.akamai.amp.media.ITimelineListener;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.google.ads.interactivemedia.v3.api.BaseManager;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import java.util.ArrayList;
import java.util.List;

public class AmpIMAManager implements ITimelineListener {
  private final Context mContext;
  private final ImaSdkSettings mSettings;
  private final List<IAdsComponentListener<GoogleAdsInfo>> mListeners = new ArrayList<>();
  private VideoPlayerContainer mContainer;
  private VideoPlayerView mPlayer;
  private String mAdsUrl;
  private int mVastTimeoutMs, mLoadVideoTimeoutMs;
  private boolean mPreloading, mAdsEnabled = true, mPaused, mDestroyed;

  AmpIMAManager(Context context, ImaSdkSettings settings) {
    mContext = context;
    mSettings = settings;
  }

  public void setVastTimeout(int ms) { mVastTimeoutMs = ms; }
  public void setLoadVideoTimeout(int ms) { mLoadVideoTimeoutMs = ms; }
  public void setVideoPlayerContainer(VideoPlayerContainer container) { mContainer = container; }
  public void setVideoPlayerView(VideoPlayerView player) { mPlayer = player; }
  public void addEventsListener(IAdsComponentListener<GoogleAdsInfo> listener) { mListeners.add(listener); }
  public void clearEventsListener() { mListeners.clear(); }
  public void enableAdPreloading() { mPreloading = true; }
  public void setAdsUrl(String url) { mAdsUrl = url; }
  public void setAdsEnabled(boolean enabled) { mAdsEnabled = enabled; }
  public void pauseAd() { mPaused = true; }
  public void onPause() { mPaused = true; }
  public void onResume(boolean fromHost) { mPaused = false; }
  public void onDestroy() { mDestroyed = true; mPlayer = null; mContainer = null; }

  /** The IMA ads manager of the loaded ads; none is ever loaded here. */
  public BaseManager getManager() { return null; }
}
