package com.evvivan.accessibility

import android.content.Context
import android.util.Log
import android.view.accessibility.CaptioningManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SystemCaptioningModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "SystemCaptioning"

  /**
   * The listener is registered once, on first access, and is never removed for the lifetime of
   * this module.
   */
  private val captioningChangeHandler: CaptioningChangeHandler by lazy {
    val manager = reactContext.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
    val handler = CaptioningChangeHandler(manager)
    manager.addCaptioningChangeListener(handler)
    handler
  }

  @ReactMethod
  fun setCaptioningChangeListener(callback: Callback?) {
    // Passing null clears the callback without unregistering the system listener.
    captioningChangeHandler.jsCallback = callback
  }

  internal class CaptioningChangeHandler(private val manager: CaptioningManager) :
    CaptioningManager.CaptioningChangeListener() {
    // A newly set callback immediately receives the current captioning state.
    var jsCallback: Callback? = null
      set(value) {
        // The callback runs before it is stored, so a concurrent change event cannot reach it
        // ahead of the initial state.
        value?.invoke(manager.isEnabled)
        field = value
      }

    override fun onEnabledChanged(enabled: Boolean) {
      Log.d("CaptioningChangeHandler", "captions enabled = $enabled")
      jsCallback?.invoke(enabled)
    }
  }
}
