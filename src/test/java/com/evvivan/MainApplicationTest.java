/*
 * Starts the app and checks the native modules and view managers the React host registers, in
 * their order. It also checks that the advertising-id lookup queued at start ends without an
 * uncaught exception and leaves no id.
 */
package com.evvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.AsyncTask;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
  @Test
  public void hostRegistersEveryPackageAndAdLookupEnds() throws Exception {
    List<Throwable> crashes = new ArrayList<>();
    // Set before start, so an exception on a background thread, such as the lookup's, is collected
    // instead of lost.
    Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
    RunningApp r = RunningApp.start();

    List<String> modules = new ArrayList<>();
    for (NativeModule module : r.host.getNativeModules()) {
      modules.add(module.getName());
    }
    assertEquals(Arrays.asList("RNTMapManager", "SettingsLauncher", "ComScore",
        "SystemCaptioning", "OneTrust", "Cloudinary"), modules);
    List<String> managers = new ArrayList<>();
    for (ViewManager<?, ?> manager : r.host.getViewManagers()) {
      managers.add(manager.getName());
    }
    assertEquals(Arrays.asList("RNTaboolaView", "RNTMap", "RNTBannerView", "RNAkamaiPlayerView"),
        managers);

    // The serial executor runs this after the ad-id lookup that onCreate queued.
    CountDownLatch lookupDone = new CountDownLatch(1);
    AsyncTask.execute(lookupDone::countDown);
    // Once the latch opens, the lookup queued ahead of it on the serial executor has already run.
    lookupDone.await(10, TimeUnit.SECONDS);
    assertEquals(Arrays.asList(), crashes);
    assertNull(r.app.getAdId());
  }
}
