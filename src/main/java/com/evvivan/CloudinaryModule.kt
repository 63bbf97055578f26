package com.evvivan

import com.cloudinary.android.MediaManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class CloudinaryModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * JS finds this module as NativeModules.Cloudinary.
   */
  override fun getName(): String = "Cloudinary"

  /** Answers the delivery URL of the public id, from the MediaManager MainApplication set up. */
  @ReactMethod
  fun url(publicId: String, callback: Callback) {
    // The callback is invoked once, before this method returns.
    callback.invoke(MediaManager.get().url().generate(publicId))
  }
}
