/*
 * Gives React Native a new SystemCaptioningModule, built on the context passed in, each time
 * createNativeModules runs, and an empty list for createViewManagers.
 */
package com.evvivan.accessibility

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the "SystemCaptioning" native module with React Native.
 */
class SystemCaptioningPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(SystemCaptioningModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
