// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the adapters' states after initialisation, by adapter class.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
  Map<String, AdapterStatus> getAdapterStatusMap();
}
