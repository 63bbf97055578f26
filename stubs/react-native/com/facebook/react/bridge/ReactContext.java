// Stand-in for React Native (the real artifact cannot load its native libraries here): the context that native modules and views share: the current activity, the host's
// lifecycle listeners, and the JS modules reached through its CatalystInstance.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  /** The host's own bridge: it logs each call that reaches JS. */
  private static final CatalystInstance LOGGING_INSTANCE =
      (module, method, arguments) -> Log.i("ReactNativeJS", module + "." + method + arguments);

  private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners =
      new CopyOnWriteArraySet<>();
  /**
   * Unset, JS calls are logged; React Native throws IllegalStateException instead.
   */
  private CatalystInstance mCatalystInstance = LOGGING_INSTANCE;
  private WeakReference<Activity> mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  /** Hands in the bridge that calls to JS go through. */
  public void initializeWithInstance(CatalystInstance catalystInstance) {
    mCatalystInstance = catalystInstance;
  }

  public CatalystInstance getCatalystInstance() {
    return mCatalystInstance;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return getCatalystInstance().getJSModule(jsInterface);
  }

  public boolean hasCurrentActivity() {
    return getCurrentActivity() != null;
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity == null ? null : mCurrentActivity.get();
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    // Added while resumed, no onHostResume follows; React Native calls it at once.
    mLifecycleEventListeners.add(listener);
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    mLifecycleEventListeners.remove(listener);
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = new WeakReference<>(activity);
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostDestroy();
    }
    mCurrentActivity = null;
  }
}
