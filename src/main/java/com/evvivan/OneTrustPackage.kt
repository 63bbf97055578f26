/*
 * Gives React Native a new OneTrustModule, built on the passed context, on each
 * createNativeModules call, and an empty list of view managers.
 */
package com.evvivan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers the "OneTrust" native module with React Native.
 */
class OneTrustPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(OneTrustModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
    emptyList()
}
