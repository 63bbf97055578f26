package com.evvivan;

import com.cloudinary.android.MediaManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * MainApplication as every test starts it: Robolectric keeps MediaManager's static instance from
 * one test to the next, and a second MediaManager.init throws, so it is cleared first.
 */
public class TestMainApplication extends MainApplication {
  @Override
  public void onCreate() {
    // This must come before super.onCreate, where the init happens.
    ReflectionHelpers.setStaticField(MediaManager.class, "_instance", null);
    super.onCreate();
  }
}
