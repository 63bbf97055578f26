/*
 * Lets JS start the consent SDK headlessly and learn the outcome. startSDK creates an SDK object
 * on the application context and hands it the domain id, the language code and a callback object.
 */
package com.evvivan

import android.util.Log
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

class OneTrustModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "OneTrust"

  /** Starts the consent SDK; the callback answers whether it started. */
  @ReactMethod
  fun startSDK(domainIdentifier: String, languageCode: String, callback: Callback) {
    OTPublishersHeadlessSDK(reactApplicationContext).startSDK(
      domainIdentifier,
      languageCode,
      object : OTCallback {
        // Each outcome invokes the JS callback exactly once, since a React Native callback cannot
        // be called twice.
        override fun onSuccess() {
          callback.invoke(true)
        }

        // The reason is only logged; JS just receives false.
        override fun onFailure(reason: String) {
          Log.w("OneTrustModule", "OneTrust did not start: $reason")
          callback.invoke(false)
        }
      })
  }
}
