/*
 * Builds the React Native host and runs the app-wide startup. The host combines the autolinked
 * packages with the app's own packages, adds the Reanimated JSI package and loads the "index" JS
 * module. onCreate loads native libraries, then starts Firebase, Amazon ad registration and
 * Cloudinary. It also starts a background lookup of the advertising ID that fills adId and isLAT.
 * Until that lookup succeeds, getAdId returns null and getIsLAT returns false, and both stay that
 * way if it fails.
 */
package com.evvivan;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.cloudinary.android.MediaManager;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.FirebaseApp;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;
import com.evvivan.AkamaiPlayer.RNAkamaiPlayerPackage;
import com.evvivan.accessibility.SystemCaptioningPackage;
import com.evvivan.nativeads.NativeAdsPackage;
import com.evvivan.radar.RadarMapPackage;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return BuildConfig.DEBUG;
        }

        @SuppressWarnings("UnnecessaryLocalVariable")
        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          packages.add(new RadarMapPackage());
          packages.add(new SettingsLauncherPackage());
          packages.add(new NativeAdsPackage());
          packages.add(new ComScorePackage());
          packages.add(new RNAkamaiPlayerPackage());
          packages.add(new SystemCaptioningPackage());
          packages.add(new OneTrustPackage());
          packages.add(new CloudinaryPackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        protected JSIModulePackage getJSIModulePackage() {
            return new ReanimatedJSIModulePackage();
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // SoLoader must be initialized before React Native loads any native library.
    SoLoader.init(this, /* native exopackage */ false);

    FirebaseApp.initializeApp(this);

    AdRegistration.getInstance(getResources().getString(R.string.amazon_ad_appkey), getApplicationContext());
    AdRegistration.useGeoLocation(true);
    AdRegistration.enableLogging(true);

    // Declares every MRAID version the ad SDK may use; it goes with the CUSTOM policy set on the
    // next line.
    String[] MRAID_VERSIONS = { "1.0", "2.0", "3.0" };
    AdRegistration.setMRAIDSupportedVersions(MRAID_VERSIONS);
    AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);


    // Returns at once; the advertising ID arrives later on a background thread, so callers must
    // handle a null adId.
    getAdInfo();

    // Cloudinary is configured only with the cloud name read from resources.
    Map config = new HashMap();
    config.put("cloud_name", getResources().getString(R.string.cloudinary_cloud_name));
    MediaManager.init(this, config);
   }
  /**
   * Volatile because the background task writes these fields while other threads read them through
   * the getters.
   */
  private volatile String adId;
  private volatile boolean isLAT = false;

  public void getAdInfo() {
    // Runs off the main thread, which getAdvertisingIdInfo requires; an IllegalStateException is
    // among the failures caught below.
    AsyncTask.execute(() -> {
      try {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
        ((MainApplication)(getApplicationContext())).setAdId(adInfo.getId());
        ((MainApplication)(getApplicationContext())).setIsLAT(adInfo.isLimitAdTrackingEnabled());
      } catch (IOException | GooglePlayServicesNotAvailableException e){
      } catch (IllegalStateException | GooglePlayServicesRepairableException e) {
        e.printStackTrace();
      }
    });
  }

  public String getAdId() {
    return adId;
  }

  private void setAdId(String value) {
    this.adId = value;
  }

  public boolean getIsLAT() {
    return isLAT;
  }

  private void setIsLAT(boolean value) {
    this.isLAT = value;
  }

  private static void initializeFlipper(Context context) {
  }
}
