// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): the times of the frames the active layer loops through.
package com.wsi.mapsdk.map;

public class WSIRasterLayerLoopTimes {
  final long[] times;

  WSIRasterLayerLoopTimes(long[] times) {
    this.times = times;
  }
}
