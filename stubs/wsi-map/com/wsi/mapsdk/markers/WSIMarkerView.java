// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): a marker placed on the map, which can be moved.
package com.wsi.mapsdk.markers;

import android.graphics.Bitmap;
import com.wsi.mapsdk.utils.WLatLng;

public class WSIMarkerView {
  private final Bitmap icon;
  private WLatLng position;

  public WSIMarkerView(WSIMarkerViewOptions options) {
    position = options.position;
    icon = options.icon;
  }

  public WLatLng getPosition() {
    return position;
  }

  public void setPosition(WLatLng position) {
    this.position = position;
  }
}
