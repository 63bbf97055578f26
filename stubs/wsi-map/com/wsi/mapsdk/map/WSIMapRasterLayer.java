// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): one weather-data layer of the catalogue and the time modes it offers.
package com.wsi.mapsdk.map;

public class WSIMapRasterLayer {
  private final String name;
  private final boolean hasPast;
  private final boolean hasFuture;
  int transparency = 255;

  WSIMapRasterLayer(String name, boolean hasPast, boolean hasFuture) {
    this.name = name;
    this.hasPast = hasPast;
    this.hasFuture = hasFuture;
  }

  public String getName() {
    return name;
  }

  public boolean supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
    return mode == WSIMapRasterLayerTimeDisplayMode.PAST ? hasPast : hasFuture;
  }
}
