// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): where the camera looks and how near.
package com.wsi.mapsdk.utils;

public class WCameraPosition {
  public final WLatLng target;
  public final double zoom;

  private WCameraPosition(WLatLng target, double zoom) {
    this.target = target;
    this.zoom = zoom;
  }

  public static WCameraPosition newLatLngZoom(WLatLng target, double zoom) {
    return new WCameraPosition(target, zoom);
  }
}
