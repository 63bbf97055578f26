// Stand-in for React Native (the real artifact cannot load its native libraries here): creates the root view, starts the JS app in it and sets it as the activity's content.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class ReactActivityDelegate {
  private final ReactActivity mActivity;
  private final String mMainComponentName;
  private ReactRootView mReactRootView;

  public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  protected Bundle getLaunchOptions() {
    return null;
  }

  protected ReactRootView createRootView() {
    return new ReactRootView(getContext());
  }

  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
  }

  public ReactInstanceManager getReactInstanceManager() {
    return getReactNativeHost().getReactInstanceManager();
  }

  public String getMainComponentName() {
    return mMainComponentName;
  }

  public ReactRootView getReactRootView() {
    return mReactRootView;
  }

  protected void onCreate(Bundle savedInstanceState) {
    if (mMainComponentName != null) {
      loadApp(mMainComponentName);
    }
  }

  protected void loadApp(String appKey) {
    // React Native throws IllegalStateException if an app is already loaded; this stub replaces
    // the root view.
    mReactRootView = createRootView();
    mReactRootView.startReactApplication(getReactInstanceManager(), appKey, getLaunchOptions());
    getPlainActivity().setContentView(mReactRootView);
  }

  protected void onResume() {
    // Unlike React Native, there is no hasInstance check here, so this builds a manager if none
    // exists.
    getReactInstanceManager().onHostResume(mActivity);
  }

  protected void onPause() {
    getReactInstanceManager().onHostPause(mActivity);
  }

  protected void onDestroy() {
    if (mReactRootView != null) {
      mReactRootView.unmountReactApplication();
      mReactRootView = null;
    }
    getReactInstanceManager().onHostDestroy(mActivity);
  }

  protected Context getContext() {
    return mActivity;
  }

  protected Activity getPlainActivity() {
    return mActivity;
  }
}
