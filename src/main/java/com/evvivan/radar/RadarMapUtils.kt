/*
 * Holds the shared formats, fragment tag and event names. It also has emitters that send frame,
 * timestamp, layer and view events to JavaScript through RCTDeviceEventEmitter, and helpers that
 * turn nested maps into Bundles.
 */
package com.evvivan.radar

import android.os.Bundle
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.wsi.mapsdk.map.WSIMap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 3 digit day of week + space + hour:minute AM/PM + space + timezone display
// e.g. MON 2:47 PM EDT
val DAY_OF_WEEK_FORMAT = SimpleDateFormat("EEE", Locale.US)
/**
 * Both formats use the device's default time zone, so the z field shows the local zone name.
 */
val TIMESTAMP_FORMAT = SimpleDateFormat("h:mm a z", Locale.US)
const val TAG_RADAR_MAP_FRAGMENT = "RadarMapFragment"
/**
 * JavaScript listeners must subscribe to these exact strings.
 */
const val EVENT_VIEW_CREATED = "RNTMapEmitter:androidViewCreated"
const val EVENT_FRAME_UPDATED = "RNTMapEmitter:activeLayerFramesUpdated"
const val EVENT_TIMESTAMP_UPDATED = "RNTMapEmitter:timestampUpdated"
const val EVENT_LAYER_UPDATED = "RNTMapEmitter:activeLayerUpdated"
/**
 * Zoom level for the map.
 */
const val DEFAULT_ZOOM = 8.0

/**
 * The safe call skips emitting if getJSModule returns null; the payload is an empty map.
 */
fun emitViewCreated(reactContext: ReactContext) {
    reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        ?.emit(
            EVENT_VIEW_CREATED,
            Arguments.createMap()
        )
}

/**
 * The keys hasPast and hasFuture carry the active layer's support for the PAST and FUTURE time
 * modes.
 */
fun emitLayerUpdate(reactContext: ReactContext, hasPast: Boolean, hasFuture: Boolean) {
    reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        ?.emit(
            EVENT_LAYER_UPDATED,
            Arguments.createMap().apply {
                putBoolean("hasPast", hasPast)
                putBoolean("hasFuture", hasFuture)
            }
        )

}

/**
 * With a null timeMilli, only the frame event is sent. Otherwise a second event carries text built
 * from two formats. For example, a Monday 14:47 in an EDT zone gives "Mon", uppercased to "MON",
 * plus "2:47 PM EDT", which makes "MON 2:47 PM EDT".
 */
fun emitFrameUpdate(
    reactContext: ReactContext,
    currentFrameIndex: Int,
    totalFrameCount: Int,
    timeMilli: Long?
) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        ?.let { jsModule ->
            jsModule.emit(
                EVENT_FRAME_UPDATED,
                Arguments.createMap().apply {
                    putInt("currentFrameIndex", currentFrameIndex)
                    putInt("totalFrameCount", totalFrameCount)
                }
            )
            timeMilli?.let {
                val dayOfWeek = DAY_OF_WEEK_FORMAT.format(Date(timeMilli))
                val time = TIMESTAMP_FORMAT.format(Date(timeMilli))
                val timestampText = "${dayOfWeek.uppercase()} $time"
                jsModule.emit(
                    EVENT_TIMESTAMP_UPDATED,
                    Arguments.createMap().apply {
                        putString("timestampValue", timestampText)
                    }
                )
            }
        }
}

/**
 * Unlike emitInitialFrame, this reads the index, count and time from the map itself.
 */
fun emitCurrentFrame(reactContext: ReactContext, wsiMap: WSIMap) {
    emitFrameUpdate(
        reactContext,
        wsiMap.frameIndex,
        wsiMap.frameCount,
        wsiMap.frameTime
    )
}

fun emitInitialFrame(reactContext: ReactContext, wsiMap: WSIMap) {
    emitFrameUpdate(
        reactContext,
        0,
        wsiMap.frameCount,
        System.currentTimeMillis()
    )
}

/**
 * Nested maps and lists recurse through putAny, so any depth becomes nested Bundles and Bundle
 * arrays.
 */
fun Map<String, *>.toBundle(): Bundle {
    return Bundle().apply {
        for ((key, value) in this@toBundle) {
            putAny(key, value)
        }
    }
}

fun List<Map<String, *>>.toBundleArray(): Array<Bundle> {
    return map { it.toBundle() }.toTypedArray()
}

/**
 * Only String, Int, Double, Boolean, List and Map are stored. A List is treated as a list of maps
 * and becomes a Bundle array.
 */
private fun Bundle.putAny(key: String, value: Any?) {
    when (value) {
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Double -> putDouble(key, value)
        is Boolean -> putBoolean(key, value)
        is List<*> -> {
            putParcelableArray(key, (value as List<Map<String, *>>).toBundleArray())
        }
        is Map<*, *> -> {
            putBundle(key, (value as Map<String, *>).toBundle())
        }
        null -> { /* Null values are skipped */ }
        else -> {
            // Other types, such as Long or Float, are only logged, and the key is left out of the
            // Bundle.
            Log.w("itemToBundle()", "this method doesn't support ${value.javaClass.simpleName} (as of now)")
        }
    }
}
