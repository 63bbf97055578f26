// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): told once the map view is ready.
package com.wsi.mapsdk.map;

public interface OnWSIMapViewReadyCallback {
  void onMapReady(WSIMapView mapView);
}
