// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): the map view; it is ready once created and calls back whoever waits for it. Its licence check
// never passes here.
package com.wsi.mapsdk.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import com.wsi.mapsdk.utils.WLatLng;

public class WSIMapView extends View {
  private static String apiKey;
  private static Context appContext;
  private static WLatLng lightningLocation;
  private final WSIMap wsiMap = new WSIMap();
  private boolean ready;
  private OnWSIMapViewReadyCallback readyCallback;

  public WSIMapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static void setApiKey(Context context, String key) {
    apiKey = key;
  }

  /** The licence check: no key is honoured here, so the answer is always no. */
  public static boolean isAuthorized() {
    return false;
  }

  public static void initBeforeCreate(Context context) {
    appContext = context.getApplicationContext();
  }

  /** Lightning is reported around this point. */
  public static void setLightningLocation(double latitude, double longitude) {
    lightningLocation = new WLatLng(latitude, longitude);
  }

  public WSIMap getWsiMap() {
    return wsiMap;
  }

  public boolean isReady() {
    return ready;
  }

  /** The callback runs once the map is ready: now if it already is. */
  public void setOnMapReadyCallback(OnWSIMapViewReadyCallback callback) {
    readyCallback = callback;
    if (ready) {
      callback.onMapReady(this);
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    ready = true;
    if (readyCallback != null) {
      readyCallback.onMapReady(this);
    }
  }

  public void onStart() {}

  public void onResume() {}

  public void onSaveInstanceState(Bundle outState) {}

  public void onPause() {}

  public void onStop() {}

  public void onDestroy() {
    ready = false;
    wsiMap.stopLooping();
  }

  public void onLowMemory() {}
}
