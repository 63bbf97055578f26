/*
 * React Native bridge module that drives an embedded radar map from JavaScript: each call moves
 * the camera, switches layers, map type or overlays, or controls playback of time frames. Every
 * method first resolves the map view through the current activity's fragment and returns silently
 * when it is not there. Changes to the map are wrapped in a Runnable and posted to a main-looper
 * Handler. Afterwards most layer, frame and overlay changes report state back through
 * emitLayerUpdate and emitCurrentFrame. The mRunnable and locationMarkerRef fields are shared by
 * all calls, and updateDataLayer clears the marker reference that locateUser fills.
 */
package com.evvivan.radar

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.evvivan.R
import com.wsi.mapsdk.map.WSIMap
import com.wsi.mapsdk.map.WSIMapGeoOverlay
import com.wsi.mapsdk.map.WSIMapRasterLayer
import com.wsi.mapsdk.map.WSIMapRasterLayerDataDisplayMode
import com.wsi.mapsdk.map.WSIMapRasterLayerTimeDisplayMode
import com.wsi.mapsdk.map.WSIMapType
import com.wsi.mapsdk.map.WSIMapView
import com.wsi.mapsdk.markers.WSIMarkerView
import com.wsi.mapsdk.markers.WSIMarkerViewOptions
import com.wsi.mapsdk.utils.DrawUtils
import com.wsi.mapsdk.utils.WCameraPosition
import com.wsi.mapsdk.utils.WLatLng
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class RadarInteractor(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * Bridge methods are called off the UI thread, so map mutations are posted through this
     * Handler on the main looper rather than run in place.
     */
    private val mHandler = Handler(reactApplicationContext.mainLooper)
    /**
     * Holds only the most recently built Runnable, because every method reassigns it just before
     * posting. It is lateinit, but it is never read before the assignment that precedes each post.
     */
    private lateinit var mRunnable: Runnable
    /**
     * Refers to the user-location marker without keeping it alive. An empty reference makes the
     * next locateUser add a fresh marker instead of moving the old one.
     */
    private var locationMarkerRef: WeakReference<WSIMarkerView?> = WeakReference(null)

    /**
     * JavaScript finds this module under the returned name, so changing it breaks every caller on
     * the JS side.
     */
    override fun getName(): String {
        return "RNTMapManager"
    }

    private val context: ReactApplicationContext
        get() = reactApplicationContext

    /**
     * Resolved anew on every access. It is null when the activity is not a FragmentActivity, the
     * tagged fragment is missing or not a RadarMapFragment, or the fragment has no view yet.
     */
    private val mapView: WSIMapView?
        get() {
            val mapFragment =
                ((context.currentActivity as? FragmentActivity)
                    ?.supportFragmentManager
                    ?.findFragmentByTag(TAG_RADAR_MAP_FRAGMENT) as? RadarMapFragment)
            return mapFragment?.view?.findViewById<WSIMapView>(R.id.mapView)
        }


    @ReactMethod
    fun locateUser() {
        val mapView = this.mapView ?: return

        val context: ReactApplicationContext = this.context
        val activity: Activity? = context.currentActivity
        val manager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider being enabled is enough to try.
        val locationEnabled: Boolean = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Coarse permission alone passes this check, just as fine permission does.
        val haveFgPerms: Boolean = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        if (locationEnabled && haveFgPerms) {
            // Runs either directly with a cached fix or from the listener callback. Both the
            // camera move and the marker update are posted to the main Handler.
            val gotoLoc: (Location) -> Unit = { location: Location ->
                val loc = WLatLng(location.latitude, location.longitude)
                val newPos = WCameraPosition.newLatLngZoom(loc, DEFAULT_ZOOM)
                mRunnable = Runnable {
                    // move camera
                    mapView.wsiMap.moveCamera(newPos)

                    // add a marker on it
                    val icon = DrawUtils.getMarkerIconFromDrawableSized(
                        context,
                        R.drawable.mapbox_markerview_icon_default,
                        null
                    )
                    // The reference may have been cleared by garbage collection or by
                    // updateDataLayer, and in that case a new marker is added and remembered.
                    val locMarker = locationMarkerRef.get()
                    if (locMarker != null) {
                        locMarker.position = loc
                    } else {
                        val markerNew = mapView.wsiMap.addMarker(
                            WSIMarkerViewOptions().apply {
                                position = loc
                                this.icon = icon
                            }
                        )
                        locationMarkerRef = WeakReference(markerNew)
                    }
                }
                mHandler.post(mRunnable);
            }
            // allProviders includes disabled providers too. A provider with no cached fix returns
            // null, and let skips it.
            val allProviders = manager.allProviders
            val lastKnownLocs: MutableList<Location> = mutableListOf()
            for (provider in allProviders) {
                manager.getLastKnownLocation(provider)?.let(lastKnownLocs::add)
            }
            // getAccuracy is a radius in metres, so sorting ascending puts the smallest radius
            // first and firstOrNull takes the most precise location.
            var location: Location? = lastKnownLocs.sortedBy(Location::getAccuracy).firstOrNull()
            // A cached fix is used at once, so no dialog is shown and no listener is registered.
            if (location != null) {
                gotoLoc(location);
                return;
            }
            // Declared before the dialog so the Cancel button's lambda captures the variable and
            // removes the listener that is assigned just below.
            var locListener: LocationListener? = null
            // Not cancelable, so only the Cancel button or the first fix closes it.
            val dialog: AlertDialog = AlertDialog.Builder(activity)
                .setTitle("Searching for your location")
                .setMessage("This might take a while...")
                .setCancelable(false)
                .setNeutralButton(android.R.string.cancel) { _: DialogInterface?, _: Int -> locListener?.let(manager::removeUpdates) }
                .show()
            locListener = object : LocationListener {
                // The first fix from any provider wins. removeUpdates(this) unregisters the
                // listener from every provider it was requested on.
                override fun onLocationChanged(location: Location) {
                    gotoLoc(location)
                    dialog.cancel()
                    manager.removeUpdates(this)
                }

                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }
            // Requests updates from every provider with a minimum interval of 500 ms and a minimum
            // distance of 1 m. All of these requests share one listener.
            for (provider in allProviders) {
                manager.requestLocationUpdates(
                    provider, 500, 1f, locListener, null
                )
            }
            return
        }
        // Reached when location is off or neither permission is granted; the user sees the same
        // message in either case.
        AlertDialog.Builder(activity)
            .setTitle("Location Disabled")
            .setMessage("Enable it first, then try again")
            .setCancelable(false)
            .setNeutralButton(android.R.string.ok) { _: DialogInterface?, _: Int -> }
            .show()
    }

    @ReactMethod
    fun updateDataLayer(dataLayerId: Int) {
        val mapView = this.mapView ?: return

        // An unready map returns early, before the marker reference is touched or anything is
        // emitted.
        if (!mapView.isReady) return

        val map = mapView.wsiMap ?: return

        // Ids 0 to 4 map to layer names. Any other id, for example 7, logs a warning and uses
        // "Radar".
        val layerName: String =
            when (dataLayerId) {
                0 -> "Radar"
                1 -> "RadarOverSatellite"
                2 -> "TemperatureLand"
                3 -> "WindSpeed"
                4 -> "Snowfall"
                else -> {
                    Log.w(
                        "RadarMap",
                        "Can't find data layer with id $dataLayerId, falling back to Precipitation Layer",
                    )
                    "Radar"
                }
            }
        // Layer names are matched case-insensitively; if the map offers no such layer, nothing is
        // posted: the method returns before the post below.
        val layer: WSIMapRasterLayer? = map.availableRasterLayers.firstOrNull {
            it.name.equals(layerName, ignoreCase = true)
        }
        // Cleared before the null check, so even a layer id with no matching layer drops the
        // remembered marker.
        locationMarkerRef = WeakReference(null)
        if (layer == null) return
        mRunnable = Runnable {
            map.setActiveRasterLayer(layer, mapView)
        }
        mHandler.post(mRunnable)

        //setting time limits
        if (layerName == "Radar" || layerName == "RadarOverSatellite") {
            // these layers allow 1hr in past and 6hr in future
            map.setTimeLimitsForLooping(
                TimeUnit.MINUTES.toMillis(60),
                TimeUnit.HOURS.toMillis(6)
            )
        }
        else {
            // other data layers allow 2hr in past and 7hr in future
            map.setTimeLimitsForLooping(
                TimeUnit.MINUTES.toMillis(120),
                TimeUnit.HOURS.toMillis(7)
            )
        }

        // Reports whether the chosen layer supports the past and future time display modes.
        emitLayerUpdate(
            reactApplicationContext,
            layer.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.PAST),
            layer.supportsTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode.FUTURE)
        );

        emitCurrentFrame(reactApplicationContext, map)
    }

    @ReactMethod
    fun updateMapType(mapTypeId: Int) {
        val mapView = this.mapView ?: return

        val map = mapView.wsiMap ?: return

        // Only 0 (LIGHT) and 1 (SATELLITE) are known. Any other id logs a warning and uses LIGHT.
        val mapTypeName: String = when (mapTypeId) {
            0 -> "LIGHT"
            1 -> "SATELLITE"
            else -> {
                Log.w("RadarMap", "Can't find map type id $mapTypeId, falling back to Default Layer")
                "LIGHT"
            }
        }
        mRunnable = Runnable {
            map.setMapType(WSIMapType.fromName(mapTypeName))
        }
        mHandler.post(mRunnable)
        // Runs on this thread right after posting, so it does not wait for the posted map type
        // change to execute.
        emitCurrentFrame(reactApplicationContext, map)
    }

    @ReactMethod
    fun renderLocation(lat: Double, lon: Double) {
        val mapView = this.mapView ?: return

        val map = mapView.wsiMap ?: return

        // Centres on the given coordinates at DEFAULT_ZOOM; the location marker is not moved.
        mRunnable = Runnable {
            map.moveCamera(
                WCameraPosition.newLatLngZoom(
                    WLatLng(lat, lon),
                    DEFAULT_ZOOM
                )
            )
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun pause() {
        val mapView = this.mapView ?: return
        val map: WSIMap = mapView.wsiMap ?: return
        // STATIC stops frame looping on the active raster layer; play sets LOOPING again.
        mRunnable = Runnable {
            map.setActiveRasterLayerDataDisplayMode(
                WSIMapRasterLayerDataDisplayMode.STATIC
            )
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun play() {
        val mapView = this.mapView ?: return
        val map: WSIMap = mapView.wsiMap ?: return

        mRunnable = Runnable {
            map.setActiveRasterLayerDataDisplayMode(
                WSIMapRasterLayerDataDisplayMode.LOOPING
            )
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun setToPastInitial() {
        val mapView = this.mapView ?: return
        val map: WSIMap = mapView.wsiMap ?: return

        mRunnable = Runnable {
            map.setActiveRasterLayerTimeDisplayMode(
                WSIMapRasterLayerTimeDisplayMode.PAST
            )
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun switchToPast(shouldRestartScrubber: Boolean = true) {
        val mapView = this.mapView ?: return
        val map: WSIMap = mapView.wsiMap ?: return

        // When shouldRestartScrubber is false, only the mode changes and no frame is emitted.
        mRunnable = Runnable {
            map.setActiveRasterLayerTimeDisplayMode(
                WSIMapRasterLayerTimeDisplayMode.PAST
            )
            if (shouldRestartScrubber) {
                map.setActiveRasterLayerTilesFrame(0)
                emitCurrentFrame(reactApplicationContext, map)
            }
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun switchToFuture() {
        val mapView = this.mapView ?: return
        val map: WSIMap = mapView.wsiMap ?: return

        // Always restarts at frame 0 and emits it, after the mode switch inside the same Runnable.
        mRunnable = Runnable {
            map.setActiveRasterLayerTimeDisplayMode(
                WSIMapRasterLayerTimeDisplayMode.FUTURE
            )
            map.setActiveRasterLayerTilesFrame(0)
            emitCurrentFrame(reactApplicationContext, map)
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun updateFrameIndex(index: Int) {
        val mapView = this.mapView ?: return
        val map: WSIMap = mapView.wsiMap ?: return

        // The index goes to the map unchecked. The emit is inside the Runnable, so it happens
        // after the frame is set.
        mRunnable = Runnable {
            map.setActiveRasterLayerTilesFrame(index)
            emitCurrentFrame(reactApplicationContext, map)
        }
        mHandler.post(mRunnable)
    }

    @ReactMethod
    fun updateOverlaySetting(
        overlayId: Int,
        value: Boolean,
    ) {
        val mapView = this.mapView ?: return
        val map: WSIMap = mapView.wsiMap ?: return

        // Readiness is checked here after the map lookup, whereas updateDataLayer checks it
        // before.
        if (!mapView.isReady) return

        // An unknown id logs and returns, with no fallback and no emit, unlike the layer and map
        // type lookups.
        val overlayName: String = when (overlayId) {
            0 -> "AlertColors"
            1 -> "Earthquakes"
            2 -> "Lightning"
            3 -> "TropicalTracks"
            else -> {
                Log.w("RadarMap", "Can't find overlay setting with overlayId $overlayId")
                return
            }
        }

        // Each call reassigns mRunnable and posts its own Runnable, so AlertColors can post up to
        // four separate toggles.
        val turnOverlay = { geoOverlay: WSIMapGeoOverlay, turnOn: Boolean ->
            mRunnable = Runnable {
                if (turnOn) {
                    geoOverlay.turnOnOverlay(mapView)
                }
                else {
                    geoOverlay.turnOffOverlay(mapView)
                }
            }
            mHandler.post(mRunnable)
        }

        // The four alert overlays are toggled together by name. Any overlay that is absent is
        // skipped without a warning.
        if (overlayName == "AlertColors") {
            // we need to find each alert overlay (by name) and then turn
            // it off/on (whichever was used)
            map.allGeoOverlays.firstOrNull {
                it.name.equals("WeatherAlertsFlood", ignoreCase = true)
            }?.let { turnOverlay(it, value) }
            map.allGeoOverlays.firstOrNull {
                it.name.equals("WeatherAlertsMarine", ignoreCase = true)
            }?.let { turnOverlay(it, value) }
            map.allGeoOverlays.firstOrNull {
                it.name.equals("WeatherAlertsSevere", ignoreCase = true)
            }?.let { turnOverlay(it, value) }
            map.allGeoOverlays.firstOrNull {
                it.name.equals("WeatherAlertsOther", ignoreCase = true)
            }?.let { turnOverlay(it, value) }
        }
        else {
            map.allGeoOverlays.firstOrNull {
                it.name.equals(overlayName, ignoreCase = true)
            }?.let { turnOverlay(it, value) }
        }
        // Emitted even when no overlay matched, and before the posted toggles run.
        emitCurrentFrame(reactApplicationContext, map)
    }
}
