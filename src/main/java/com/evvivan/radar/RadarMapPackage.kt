/*
 * Gives React Native one new RadarInteractor module and one new RadarMapManager view manager for
 * each call.
 */
package com.evvivan.radar

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class RadarMapPackage: ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<RadarInteractor> {
        return listOf(
            RadarInteractor(reactContext)
        )
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<RadarMapManager> {
        return listOf(
            RadarMapManager()
        )
    }
}
