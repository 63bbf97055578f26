// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): whether the frames show the past or the forecast.
package com.wsi.mapsdk.map;

public enum WSIMapRasterLayerTimeDisplayMode { PAST, FUTURE }
