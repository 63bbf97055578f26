// Stand-in for React Native (the real artifact cannot load its native libraries here): the view that JS renders the app into; starting it runs the JS app with its initial props.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public class ReactRootView extends FrameLayout {
  /** The JS module that starts an app by name. */
  public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey, WritableMap appParameters);

    void unmountApplicationComponentAtRootTag(int rootTag);
  }

  private static int sNextRootTag = 1;
  private ReactInstanceManager mReactInstanceManager;
  private String mJSModuleName;
  private Bundle mAppProperties;
  private int mRootViewTag;

  public ReactRootView(Context context) {
    super(context);
  }

  /**
   * Unlike React Native, which asserts it runs on the UI thread, this accepts a call from any
   * thread.
   */
  public void startReactApplication(
      ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
    mReactInstanceManager = reactInstanceManager;
    mJSModuleName = moduleName;
    mAppProperties = initialProperties;
    mRootViewTag = sNextRootTag;
    sNextRootTag += 10;
    WritableMap appParams = Arguments.createMap();
    appParams.putDouble("rootTag", mRootViewTag);
    if (initialProperties != null) {
      appParams.putMap("initialProps", Arguments.fromBundle(initialProperties));
    }
    reactInstanceManager.getCurrentReactContext().getJSModule(AppRegistry.class)
        .runApplication(moduleName, appParams);
  }

  public void unmountReactApplication() {
    if (mReactInstanceManager != null) {
      mReactInstanceManager.getCurrentReactContext().getJSModule(AppRegistry.class)
          .unmountApplicationComponentAtRootTag(mRootViewTag);
      mReactInstanceManager = null;
    }
  }

  public String getJSModuleName() {
    return mJSModuleName;
  }

  public Bundle getAppProperties() {
    return mAppProperties;
  }
}
