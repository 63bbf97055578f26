package com.evvivan.nativeads

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Registers the "RNTBannerView" view manager with React Native; the package has no native module.
 */
class NativeAdsPackage : ReactPackage {
  /**
   * No native module; everything goes through the view manager.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    emptyList()

  override fun createViewManagers(reactContext: ReactApplicationContext): List<NativeAdViewManager> =
    listOf(NativeAdViewManager())
}
