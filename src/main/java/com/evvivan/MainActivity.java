/*
 * Hosts the React Native screen inside a gesture-handler root view and gives JS the build version
 * and, when there is one, the notification that launched the activity as launch options. onCreate
 * reads the notification from the launching intent into pendingNotification before super.onCreate,
 * because the delegate builds launch options while the base activity is being created. The
 * anonymous delegate then consumes pendingNotification once and clears it. onCreate also starts
 * the Audience Network and Google Mobile Ads SDKs. onConfigurationChanged forwards each change
 * both to React and to a local broadcast.
 */
package com.evvivan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.Map;

public class MainActivity extends ReactActivity {
  private static final String TAG = "MainActivity";
  private Bundle pendingNotification;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      pendingNotification = getPendingNotification();
      // Passes null rather than savedInstanceState, so no saved state is handed to the base
      // activity when it is recreated.
      super.onCreate(null);
      initializeFlipper(this, getReactNativeHost().getReactInstanceManager());

      AudienceNetworkAds.initialize(this);

      // initialize Google Ad Manager
      MobileAds.initialize(this, new OnInitializationCompleteListener() {
          @Override
          public void onInitializationComplete(InitializationStatus initializationStatus) {
              Log.d(TAG, "GAM onInitializationComplete listener called");
              Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
              // Logs one line per mediation adapter with its description and latency, for
              // debugging only.
              for (String adapterClass : statusMap.keySet()) {
                  AdapterStatus status = statusMap.get(adapterClass);
                  Log.d(TAG, String
                          .format("GAM Adapter name: %s, Description: %s, Latency: %d",
                                  adapterClass, status.getDescription(),
                                  status.getLatency()));
              }
          }
      });
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so later getIntent() calls see the newest one;
    // pendingNotification is only read in onCreate, so a new intent does not change the launch
    // options.
    setIntent(intent);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    getReactInstanceManager().onConfigurationChanged(this, newConfig);
      // Broadcasts the new Configuration as a parcelable extra under the action
      // "onConfigurationChanged" for any receiver registered for that action.
      Intent intent = new Intent("onConfigurationChanged");
      intent.putExtra("newConfig", newConfig);
      this.sendBroadcast(intent);
  }

  @Override
  protected String getMainComponentName() {
    // Must match the component name registered on the JS side, or no screen is mounted.
    return "evviVan";
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    //this is a custom delegate so that we may wrap the root RN view in a GestureHandler here
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        bundle.putString("android_build_version", BuildConfig.VERSION_NAME);
        // Only pass on notifications that carry a destination type
        if (pendingNotification != null && pendingNotification.containsKey("destinationType")) {
            bundle.putBundle("android_notification_info", pendingNotification);
        }
          // Cleared even when it was not passed on, so a later call (for example a JS reload)
          // never delivers the same notification again; extras without a destinationType key are
          // dropped.
          pendingNotification = null;
          return bundle;
      }
      @Override
      protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(MainActivity.this);
      }
    };
  }

  /**
   * Returns the intent extras, or the nested "notification" bundle when that key exists; if that
   * key holds something other than a Bundle, getBundle gives null and the method returns null.
   * When sanitizing throws, the unsanitized bundle is returned.
   */
  private Bundle getPendingNotification() {
      Bundle bundle = getIntent().getExtras();

      // Use the nested notification bundle when present
      if (bundle != null && bundle.containsKey("notification")) {
            bundle = bundle.getBundle("notification");
      }

      // Make the bundle safe to pass to JS
      if (bundle != null) {
            try {
                bundle = JsConversionKt.sanitizeForJS(bundle);
            } catch (Exception e) {
                Log.w(TAG, "Failed to sanitize the pending notification", e);
            }
      }

      return bundle;
  }

  private static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }
}
