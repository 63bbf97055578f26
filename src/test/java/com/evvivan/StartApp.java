/*
 * Runs the app once from the command line. main passes its arguments through a system property,
 * runs the nested Run test with JUnitCore so Robolectric sets up Android, and exits with 0 on
 * success or 1 on failure. Run builds the launch intent from the arguments, starts the app through
 * RunningApp, prints the runApplication call, the modules and the view managers, then rotates to
 * landscape and prints the resulting broadcast.
 */
package com.evvivan;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app in Robolectric as Android does and prints what the host and JS see.
 * Arguments: key=value pairs put in the launch intent's "notification" bundle, e.g.
 * destinationType=story storyId=42.
 */
public class StartApp {
  public static void main(String[] args) {
    // Arguments go through a system property because Robolectric loads Run in its own class
    // loader, where this class's static fields would be separate copies.
    System.setProperty("startapp.notification", String.join("\n", args));
    Result result = JUnitCore.runClasses(Run.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The run itself, inside Robolectric's sandbox. */
  @RunWith(RobolectricTestRunner.class)
  public static class Run {
    @Test
    public void start() {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
      Bundle notification = new Bundle();
      for (String pair : System.getProperty("startapp.notification").split("\n")) {
        // Pairs are split at the first '=', so "a=b=c" gives key a and value "b=c"; arguments
        // without '=' are skipped.
        if (pair.contains("=")) {
          notification.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
      }
      // With no usable pairs the intent carries no notification extra at all.
      if (!notification.isEmpty()) {
        intent.putExtra("notification", notification);
      }
      RunningApp r = RunningApp.start(intent);
      System.out.println("JS app started: " + r.callsTo("AppRegistry", "runApplication"));
      for (NativeModule module : r.host.getNativeModules()) {
        System.out.println("native module: " + module.getName());
      }
      for (ViewManager<?, ?> manager : r.host.getViewManagers()) {
        System.out.println("view manager: " + manager.getName());
      }
      Configuration landscape = new Configuration(r.activity.getResources().getConfiguration());
      landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
      r.controller.configurationChange(landscape);
      List<Intent> broadcasts = Shadows.shadowOf(r.app).getBroadcastIntents();
      // The last broadcast is the one sent for the configuration change.
      Intent sent = broadcasts.get(broadcasts.size() - 1);
      System.out.println("broadcast: " + sent.getAction() + " " + sent.getParcelableExtra("newConfig"));
    }
  }
}
