/*
 * Starts MainActivity with various launch extras and checks the initial props JS receives, then
 * checks what the activity does on a configuration change and a new intent. launchOptions starts a
 * full RunningApp per call and requires exactly one runApplication call for the "evviVan" app.
 */
package com.evvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /** The initial props that JS received when the app was started with these extras. */
  @SuppressWarnings("unchecked")
  private static Map<String, Object> launchOptions(Bundle extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    if (extras != null) {
      intent.putExtras(extras);
    }
    List<RunningApp.JsCall> runs = RunningApp.start(intent).callsTo("AppRegistry", "runApplication");
    assertEquals(1, runs.size());
    assertEquals("evviVan", runs.get(0).args.get(0));
    // The second runApplication argument is a map that holds initialProps.
    return (Map<String, Object>) ((Map<String, Object>) runs.get(0).args.get(1)).get("initialProps");
  }

  @Test
  public void nestedNotificationReachesJsSanitized() {
    Bundle notification = new Bundle();
    notification.putString("destinationType", "story");
    notification.putParcelable("link", Uri.parse("https://localhost/story/1"));
    notification.putChar("priority", 'h');
    Bundle extras = new Bundle();
    extras.putBundle("notification", notification);

    // The nested notification bundle becomes android_notification_info, sanitized: the Uri arrives
    // as its string and the char as "h".
    Map<String, Object> options = launchOptions(extras);
    assertEquals(BuildConfig.VERSION_NAME, options.get("android_build_version"));
    Map<?, ?> info = (Map<?, ?>) options.get("android_notification_info");
    assertEquals("story", info.get("destinationType"));
    assertEquals("https://localhost/story/1", info.get("link"));
    assertEquals("h", info.get("priority"));
  }

  @Test
  public void notificationNeedsDestinationType() {
    Bundle topLevel = new Bundle();
    // A destinationType at the top level of the extras is enough; no nested bundle is needed.
    topLevel.putString("destinationType", "video");
    assertEquals("video",
        ((Map<?, ?>) launchOptions(topLevel).get("android_notification_info")).get("destinationType"));

    Bundle withoutDestination = new Bundle();
    withoutDestination.putString("title", "Storm");
    // Without destinationType there is no notification info, and with no extras at all only
    // android_build_version remains.
    assertFalse(launchOptions(withoutDestination).containsKey("android_notification_info"));
    assertEquals(Map.of("android_build_version", BuildConfig.VERSION_NAME), launchOptions(null));
  }

  @Test
  public void configurationChangeIsBroadcastAndNewIntentReplacesIntent() {
    RunningApp r = RunningApp.start();
    Configuration landscape = new Configuration(r.activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // The change goes out as a broadcast with the new configuration under "newConfig", and the
    // React host keeps it as its last configuration.
    r.controller.configurationChange(landscape);

    List<Intent> broadcasts = shadowOf(r.app).getBroadcastIntents();
    assertEquals("onConfigurationChanged", broadcasts.get(broadcasts.size() - 1).getAction());
    Configuration sent = broadcasts.get(broadcasts.size() - 1).getParcelableExtra("newConfig");
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, sent.orientation);
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, r.host.getLastConfiguration().orientation);

    Intent next = new Intent("open").putExtra("destinationType", "story");
    // The activity's intent becomes the very Intent object passed in.
    r.controller.newIntent(next);
    assertSame(next, r.activity.getIntent());
  }
}
