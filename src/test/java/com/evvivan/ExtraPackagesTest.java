/*
 * Checks the smaller native modules the app registers, each fetched by name from a fresh
 * RunningApp: captioning state and changes, the app settings page, Cloudinary URLs, ComScore
 * start-up and OneTrust start-up. The shared callback records the first argument of every answer,
 * so each test reads its results in call order.
 */
package com.evvivan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.CaptioningManager;
import com.comscore.Analytics;
import com.evvivan.accessibility.SystemCaptioningModule;
import com.facebook.react.bridge.Callback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtraPackagesTest {
  RunningApp r = RunningApp.start();
  List<Object> answers = new ArrayList<>();
  Callback callback = args -> answers.add(args[0]);

  @Test
  public void captioningStateReachesTheCallbackAndChangesReachJsAsEvents() {
    SystemCaptioningModule module = r.module("SystemCaptioning");
    CaptioningManager manager = (CaptioningManager) r.context.getSystemService(Context.CAPTIONING_SERVICE);
    // Captions are on before the listener is set, so its single call carries true.
    shadowOf(manager).setEnabled(true);
    // a JS callback may be invoked once
    module.setCaptioningChangeListener(args -> {
      assertTrue(answers.isEmpty());
      answers.add(args[0]);
    });
    // This change reaches JS as a captioningChanged event carrying false, not through the
    // callback.
    shadowOf(manager).setEnabled(false);
    shadowOf(Looper.getMainLooper()).idle();
    // With the listener cleared, turning captions on again emits nothing, so only one emit is
    // found below.
    module.setCaptioningChangeListener(null);
    shadowOf(manager).setEnabled(true);
    shadowOf(Looper.getMainLooper()).idle();
    for (RunningApp.JsCall c : r.callsTo("RCTDeviceEventEmitter", "emit")) answers.add(c.args);
    assertEquals(Arrays.asList(true, Arrays.asList("SystemCaptioning:captioningChanged", false)), answers);
  }

  @Test
  public void openSettingsStartsTheAppDetails() {
    r.<SettingsLauncherModule>module("SettingsLauncher").openSettings();
    Intent started = shadowOf(r.app).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    assertEquals(Uri.parse("package:com.evvivan"), started.getData());
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }

  @Test
  public void cloudinaryUrlsUseTheCloudName() {
    CloudinaryModule module = r.module("Cloudinary");
    // A public id with a folder gets a v1 version segment in its URL; "b" gets none.
    module.url("news/a.jpg", callback);
    module.url("b", callback);
    assertEquals(Arrays.asList("https://res.cloudinary.com/placeholder-cloud/image/upload/v1/news/a.jpg",
        "https://res.cloudinary.com/placeholder-cloud/image/upload/b"), answers);
  }

  @Test
  public void comScoreStartsWithThePublisher() {
    r.<ComScoreModule>module("ComScore").start("1234567");
    List<?> clients = getField(Analytics.getConfiguration(), "clients");
    // The publisher id lands on the last client in the configuration, and Analytics' static
    // started flag is set.
    assertEquals("1234567", getField(clients.get(clients.size() - 1), "publisherId"));
    assertTrue(getStaticField(Analytics.class, "started"));
  }

  @Test
  public void oneTrustStartsOnlyWithBothValues() {
    OneTrustModule module = r.module("OneTrust");
    module.startSDK("0000-domain", "en", callback);
    // An empty domain answers false; with both values present the answer is true.
    module.startSDK("", "en", callback);
    assertEquals(Arrays.asList(true, false), answers);
  }
}
