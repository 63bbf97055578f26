/*
 * Relays the map SDK's frame-change callback to JavaScript through emitFrameUpdate, which
 * RadarMapUtils defines. The other callbacks in this delegate have empty bodies, and reactContext
 * is kept only so that frame events can be emitted.
 */
package com.evvivan.radar

import com.facebook.react.bridge.ReactContext
import com.wsi.mapsdk.map.WSIMapDelegate
import com.wsi.mapsdk.map.WSIMapGeoOverlay
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIRasterLayerLoopTimes

class RadarMapDelegate (
    private val reactContext : ReactContext
) : WSIMapDelegate {
    override fun onDataCompleted() {
    }

    override fun onActiveRasterLayerChanged(layer: WSIMapRasterLayer?) {
    }

    override fun onActveRasterLayerLoopTimesChanged(loopTimes: WSIRasterLayerLoopTimes?) {
    }

    override fun onDataStartLoading() {
    }

    override fun onActiveRasterLayerDataDisplayModeChanged(mode: WSIMapRasterLayerDataDisplayMode) {
    }

    override fun onActiveRasterLayerTilesUpdateFailed(message: String) {
    }

    override fun onDataFailed(message: String?) {
    }

    override fun onGeoOverlayUpdated(overlay: WSIMapGeoOverlay?) {
    }

    override fun onGeoOverlayUpdateFailed(overlay: WSIMapGeoOverlay) {
    }

    override fun onTimeChanged(timestamp: String?, time: Long) {
    }

    override fun onActiveRasterLayerTimeDisplayModeChanged(mode: WSIMapRasterLayerTimeDisplayMode) {
    }

    /**
     * The play position goes out as the frame index and count, and the play time becomes the
     * timestamp. For example, playIdx 3 and totalPlaySteps 10 emit currentFrameIndex 3 and
     * totalFrameCount 10. Because playTimeMilli is a non-null Long, a timestamp event always
     * follows the frame event.
     */
    override fun onActiveRasterLayerTilesFrameChanged(playIdx: Int, totalPlaySteps: Int, playTimeMilli: Long, imageTimeMilli: Long, loopTimes: WSIRasterLayerLoopTimes?) {
        emitFrameUpdate(reactContext, playIdx, totalPlaySteps, playTimeMilli)
    }
}
