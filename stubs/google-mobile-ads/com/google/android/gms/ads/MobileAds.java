// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): initialising the SDK reports the status of its
// own adapter to the listener; no mediation adapters are installed.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public class MobileAds {
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    long start = System.currentTimeMillis();
    AdapterStatus own = new AdapterStatus("Ready", (int) (System.currentTimeMillis() - start));
    Map<String, AdapterStatus> statuses =
        Collections.singletonMap("com.google.android.gms.ads.MobileAds", own);
    InitializationStatus status = () -> statuses;
    if (listener != null) {
      listener.onInitializationComplete(status);
    }
  }
}
