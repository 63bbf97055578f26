// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): told of what happens on the map.
package com.wsi.mapsdk.map;

public interface WSIMapDelegate {
  void onDataCompleted();

  void onActiveRasterLayerChanged(WSIMapRasterLayer layer);

  void onActveRasterLayerLoopTimesChanged(WSIRasterLayerLoopTimes loopTimes);

  void onDataStartLoading();

  void onActiveRasterLayerDataDisplayModeChanged(WSIMapRasterLayerDataDisplayMode mode);

  void onActiveRasterLayerTilesUpdateFailed(String message);

  void onDataFailed(String message);

  void onGeoOverlayUpdated(WSIMapGeoOverlay overlay);

  void onGeoOverlayUpdateFailed(WSIMapGeoOverlay overlay);

  void onTimeChanged(String timestamp, long time);

  void onActiveRasterLayerTimeDisplayModeChanged(WSIMapRasterLayerTimeDisplayMode mode);

  void onActiveRasterLayerTilesFrameChanged(
      int playIdx, int totalPlaySteps, long playTimeMilli, long imageTimeMilli, WSIRasterLayerLoopTimes loopTimes);
}
