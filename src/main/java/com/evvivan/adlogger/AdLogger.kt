/*
 * Collects comma-separated event rows under a header row in an in-memory buffer, which can be read
 * back as text or put on the clipboard. Every logging call ends in logAtTime, which drops rows
 * while enabled is false; startAndReset and stopAndCleanup both empty the buffer and turn logging
 * on or off.
 */
package com.evvivan.adlogger

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale

class AdLogger(val processName: String, var enabled: Boolean = false, val logToLogcat: Boolean = false) {
  private companion object {
    /**
     * The pattern uses a 24-hour clock, and SimpleDateFormat is shared across all instances.
     */
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    const val INITIAL_LINE = "TIME, PROCESS, STATE, NAME, VALUE\n"
  }

  /**
   * The tag carries this instance's hash code, so logcat lines from separate loggers can be told
   * apart.
   */
  private val logcatTag: String = "AdLogger-" + hashCode()
  private val builder = StringBuilder().apply { append(INITIAL_LINE) }
  fun logAtTime(timeMillis: Long, state: String, key: String, value: Any?) {
    if (!enabled) return
    // A null value prints as the text null, and values are not quoted.
    val string = "${DATE_FORMAT.format(timeMillis)}, " +
      "$processName, $state, $key, $value\n"
    builder.append(string)
    if (logToLogcat) Log.d(logcatTag, string)
  }

  fun log(state: String, key: String, value: Any?) {
    logAtTime(System.currentTimeMillis(), state, key, value)
  }

  fun log(state: String) {
    log(state = state, key = "", value = "")
  }

  fun with(state: String, block: StateScope.() -> Unit = {}): StateScope {
    val scope = StateScope(state)
    block(scope)
    return scope
  }

  inner class StateScope(private val state: String) {
    /**
     * apply returns the scope, so calls chain: with("load").log("a", 1).log("b", 2) writes two
     * rows with state load.
     */
    fun log(name: String, value: Any?) = apply { this@AdLogger.log(state, name, value) }
  }

  fun generateLogString(): String {
    return builder.toString()
  }

  fun copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard?.setPrimaryClip(
      ClipData.newPlainText(
        "Ad Log ($processName)",
        generateLogString()
      )
    )
  }

  fun startAndReset() {
    builder.clear()
    builder.append(INITIAL_LINE)
    enabled = true
  }

  /**
   * Unlike startAndReset, this leaves the buffer without its header row.
   */
  fun stopAndCleanup() {
    builder.clear()
    enabled = false
  }
}
