/*
 * Lets JS start audience measurement. start builds a publisher configuration for the given id,
 * adds it as a client to the library's global configuration, then starts analytics with the
 * application context.
 */
package com.evvivan

import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ComScoreModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "ComScore"

  /** Configures measurement for the publisher id and starts it. */
  @ReactMethod
  fun start(publisherId: String) {
    val publisher = PublisherConfiguration.Builder().publisherId(publisherId).build()
    Analytics.getConfiguration().addClient(publisher)
    Analytics.start(reactApplicationContext)
  }
}
