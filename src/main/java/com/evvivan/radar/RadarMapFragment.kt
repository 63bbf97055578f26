/*
 * Hosts a WSIMapView inflated from a layout, sets up the SDK before inflating it, and forwards the
 * fragment lifecycle to it. Callers must run initialize only after the view exists. It registers a
 * ready callback that installs RadarMapDelegate, picks and configures the active raster layer, and
 * emits the first layer and frame events. Every method finds the map view again by id rather than
 * holding a field.
 */
package com.evvivan.radar

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.facebook.react.bridge.ReactContext
import com.evvivan.R
import com.wsi.mapsdk.map.OnWSIMapViewReadyCallback
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView
import java.util.concurrent.TimeUnit

class RadarMapFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both SDK calls run before inflate, so the WSIMapView in the layout is built after the
        // API key from string resources is set.
        WSIMapView.setApiKey(inflater.context, inflater.context.getString(R.string.wsiApiKey))
        WSIMapView.initBeforeCreate(inflater.context)
        return inflater.inflate(R.layout.view_radar_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing savedInstanceState lets the map view restore state saved by onSaveInstanceState.
        getView()!!.findViewById<WSIMapView>(R.id.mapView).run {
            onCreate(savedInstanceState)
        }
    }

    /**
     * Uses view!!, so it needs onCreateView to have run already; RadarMapManager calls it only
     * after checking that the fragment view is non-null.
     */
    fun initialize(reactContext: ReactContext) {
        view!!.findViewById<WSIMapView>(R.id.mapView).run {
            setOnMapReadyCallback(OnWSIMapViewReadyCallback {
                val mapView = this@RadarMapFragment.view!!.findViewById<WSIMapView>(R.id.mapView)
                // Configuration runs only when the view reports ready and the SDK reports
                // authorization; otherwise the callback does nothing.
                if (mapView.isReady() && WSIMapView.isAuthorized()) {
                    with(it.wsiMap) {
                        delegate = RadarMapDelegate(reactContext)

                        // Set the transparency for all available layers
                        availableRasterLayers.forEach { layer -> setActiveRasterLayerTransparency(layer, 15 * 255 / 100) }
                        // The transparency just above is 15 * 255 / 100 = 38 with integer
                        // division. The first layer, if any, becomes active and reports its
                        // PAST/FUTURE support; an empty layer list skips both steps.
                        availableRasterLayers.getOrNull(0)?.let { layer ->
                            setActiveRasterLayer(layer, it)

                            // Initial state
                            emitLayerUpdate(
                                reactContext,
                                layer.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST),
                                layer.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE)
                            )
                        }
                        // The two arguments are 3,600,000 ms and 21,600,000 ms.
                        setTimeLimitsForLooping(TimeUnit.MINUTES.toMillis(60L), TimeUnit.HOURS.toMillis(6L))
                        setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode.STATIC)
                        setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST)
                        mapType = WSIMapType.LIGHT
                        setOnCameraMoveListener {
                            // Lightning location follows the map center
                            WSIMapView.setLightningLocation(mapRegion.center.latitude, mapRegion.center.longitude)
                        }
                        // Emit the initial frame after a short delay
                        Handler().postDelayed({
                            // This emits frame index 0, the map's current frame count and the
                            // wall-clock time, not a time read from the map.
                            emitInitialFrame(reactContext, this)
                        }, 500)
                    }
                }
            })
        }
    }

    /**
     * Each lifecycle override below calls super first, then forwards the same event to the map
     * view.
     */
    override fun onStart() {
        super.onStart()
        view!!.findViewById<WSIMapView>(R.id.mapView).onStart()
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<WSIMapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view!!.findViewById<WSIMapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<WSIMapView>(R.id.mapView).onPause()
    }

    override fun onStop() {
        super.onStop()
        view!!.findViewById<WSIMapView>(R.id.mapView).onStop()
    }

    /**
     * The map's onDestroy is tied to view destruction, so the map is torn down whenever the
     * fragment view goes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<WSIMapView>(R.id.mapView).onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view!!.findViewById<WSIMapView>(R.id.mapView).onLowMemory()
    }
}
