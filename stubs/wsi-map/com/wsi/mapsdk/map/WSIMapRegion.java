// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): the part of the map in view.
package com.wsi.mapsdk.map;

import com.wsi.mapsdk.utils.WLatLng;

public class WSIMapRegion {
  private final WLatLng center;

  WSIMapRegion(WLatLng center) {
    this.center = center;
  }

  public WLatLng getCenter() {
    return center;
  }
}
