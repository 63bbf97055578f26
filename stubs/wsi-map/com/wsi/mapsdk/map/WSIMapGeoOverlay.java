// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): one overlay of map features (alerts, quakes...) that is shown or hidden.
package com.wsi.mapsdk.map;

public class WSIMapGeoOverlay {
  private final String name;
  boolean on;

  WSIMapGeoOverlay(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void turnOnOverlay(WSIMapView mapView) {
    turn(mapView, true);
  }

  public void turnOffOverlay(WSIMapView mapView) {
    turn(mapView, false);
  }

  private void turn(WSIMapView mapView, boolean value) {
    on = value;
    WSIMapDelegate delegate = mapView.getWsiMap().getDelegate();
    if (delegate != null) {
      delegate.onGeoOverlayUpdated(this);
    }
  }
}
