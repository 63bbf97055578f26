// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): whether the active layer holds one frame or loops through them.
package com.wsi.mapsdk.map;

public enum WSIMapRasterLayerDataDisplayMode { STATIC, LOOPING }
