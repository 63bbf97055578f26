// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): told of ad component events; each defaults to doing nothing.
package com.akamai.amp.ads;

public interface IAdsComponentListener<T> {
  default void onPauseContentRequested() {}
  default void onResumeContentRequested() {}
  default void onAdsTapped() {}
  default void onAdsInitialized() {}
  default void onAdRequest() {}
  default void onAdsLoaded(AdsCount count) {}
  default void onAdsStarted(T adsInfo) {}
  default void onAdsPaused() {}
  default void onAdsResumed() {}
  default void onAdBreakStarted() {}
  default void onAdBreakEnded() {}
  default void onAdsEnded() {}
  default void onAdEvent() {}
  default void onAdBufferingStarted() {}
  default void onAdBufferingEnded() {}
  default void onAllPostrollsEnded() {}
  default void onAdsTrackProgress(int progress) {}
  default void onAdSkipped() {}
  default void onAdsError(String message) {}
  default void onAdsPlayheadUpdate(int playhead) {}
}
