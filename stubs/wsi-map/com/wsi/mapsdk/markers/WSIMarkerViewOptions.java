// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): how a new marker looks and where it goes.
package com.wsi.mapsdk.markers;

import android.graphics.Bitmap;
import com.wsi.mapsdk.utils.WLatLng;

public class WSIMarkerViewOptions {
  public WLatLng position;
  public Bitmap icon;
}
