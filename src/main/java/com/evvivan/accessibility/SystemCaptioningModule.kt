package com.evvivan.accessibility

import android.content.Context
import android.util.Log
import android.view.accessibility.CaptioningManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule

const val EVENT_CAPTIONING_CHANGED = "SystemCaptioning:captioningChanged"

class SystemCaptioningModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "SystemCaptioning"

  /**
   * The listener is registered once, on first access, and is never removed for the lifetime of
   * this module.
   */
  private val captioningChangeHandler: CaptioningChangeHandler by lazy {
    val manager = reactContext.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
    val handler = CaptioningChangeHandler(manager, reactContext)
    manager.addCaptioningChangeListener(handler)
    handler
  }

  @ReactMethod
  fun setCaptioningChangeListener(callback: Callback?) {
    // Passing null clears the callback and stops the change events, without unregistering the
    // system listener.
    captioningChangeHandler.jsCallback = callback
  }

  internal class CaptioningChangeHandler(
    private val manager: CaptioningManager,
    private val reactContext: ReactApplicationContext
  ) : CaptioningManager.CaptioningChangeListener() {
    // A newly set callback immediately receives the current captioning state; a JS callback may
    // be invoked only once, so later changes reach JS as EVENT_CAPTIONING_CHANGED events.
    var jsCallback: Callback? = null
      set(value) {
        // The callback runs before it is stored, so a concurrent change event cannot reach JS
        // ahead of the initial state.
        value?.invoke(manager.isEnabled)
        field = value
      }

    override fun onEnabledChanged(enabled: Boolean) {
      Log.d("CaptioningChangeHandler", "captions enabled = $enabled")
      if (jsCallback != null) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
          .emit(EVENT_CAPTIONING_CHANGED, enabled)
      }
    }
  }
}
