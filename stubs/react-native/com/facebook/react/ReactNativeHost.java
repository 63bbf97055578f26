// Stand-in for React Native (the real artifact cannot load its native libraries here): holds the app's one ReactInstanceManager, built from getPackages().
package com.facebook.react;

import android.app.Application;
import com.facebook.react.bridge.JSIModulePackage;
import java.util.List;

public abstract class ReactNativeHost {
  private final Application mApplication;
  private ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      // Unlike React Native, no JS bundle or developer support is set up; getUseDeveloperSupport
      // and getJSMainModuleName go unused.
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getJSIModulePackage());
    }
    return mReactInstanceManager;
  }

  public boolean hasInstance() {
    return mReactInstanceManager != null;
  }

  protected final Application getApplication() {
    return mApplication;
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();

  protected String getJSMainModuleName() {
    return "index.android";
  }

  protected JSIModulePackage getJSIModulePackage() {
    return null;
  }
}
