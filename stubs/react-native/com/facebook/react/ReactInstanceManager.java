// Stand-in for React Native (the real artifact cannot load its native libraries here): creates the ReactApplicationContext, registers every package's native modules and view
// managers, and relays the host activity's lifecycle to the context.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactInstanceManager {
  private final ReactApplicationContext mReactContext;
  private final List<NativeModule> mNativeModules = new ArrayList<>();
  private final List<ViewManager> mViewManagers = new ArrayList<>();
  private Configuration mLastConfiguration;

  public ReactInstanceManager(
      Context applicationContext, List<ReactPackage> packages, JSIModulePackage jsiModulePackage) {
    // React Native builds the context in the background, and getCurrentReactContext is null until
    // then; this stub builds it here at once.
    mReactContext = new ReactApplicationContext(applicationContext);
    for (ReactPackage reactPackage : packages) {
      mNativeModules.addAll(reactPackage.createNativeModules(mReactContext));
      mViewManagers.addAll(reactPackage.createViewManagers(mReactContext));
    }
    if (jsiModulePackage != null) {
      jsiModulePackage.getJSIModules(mReactContext, null);
    }
  }

  public ReactApplicationContext getCurrentReactContext() {
    return mReactContext;
  }

  public List<NativeModule> getNativeModules() {
    return Collections.unmodifiableList(mNativeModules);
  }

  public List<ViewManager> getViewManagers() {
    return Collections.unmodifiableList(mViewManagers);
  }

  public NativeModule getNativeModule(String name) {
    for (NativeModule module : mNativeModules) {
      if (module.getName().equals(name)) {
        return module;
      }
    }
    return null;
  }

  public ViewManager getViewManager(String name) {
    for (ViewManager manager : mViewManagers) {
      if (manager.getName().equals(name)) {
        return manager;
      }
    }
    return null;
  }

  public void onHostResume(Activity activity) {
    mReactContext.onHostResume(activity);
  }

  public void onHostPause(Activity activity) {
    mReactContext.onHostPause();
  }

  public void onHostDestroy(Activity activity) {
    mReactContext.onHostDestroy();
  }

  public void onConfigurationChanged(Context updatedContext, Configuration newConfig) {
    // This stub only stores the change; React Native passes it on to the context's modules.
    mLastConfiguration = newConfig;
  }

  public Configuration getLastConfiguration() {
    return mLastConfiguration;
  }
}
