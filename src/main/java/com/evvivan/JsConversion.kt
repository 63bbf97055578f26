package com.evvivan

import android.os.Bundle

/**
 * A copy of the bundle that JS can take: strings, booleans and numbers stay, nested bundles are
 * sanitized the same way, and any other value becomes its string form.
 */
fun sanitizeForJS(bundle: Bundle): Bundle {
  val sanitized = Bundle()
  for (key in bundle.keySet()) {
    // The untyped get is needed to branch on each value's type.
    @Suppress("DEPRECATION")
    when (val value = bundle.get(key)) {
      // A null value stays under its key as a null string, so the key is kept.
      null -> sanitized.putString(key, null)
      is String -> sanitized.putString(key, value)
      is Boolean -> sanitized.putBoolean(key, value)
      is Int -> sanitized.putInt(key, value)
      is Long -> sanitized.putLong(key, value)
      is Double -> sanitized.putDouble(key, value)
      is Float -> sanitized.putFloat(key, value)
      is Short -> sanitized.putShort(key, value)
      is Byte -> sanitized.putByte(key, value)
      is Bundle -> sanitized.putBundle(key, sanitizeForJS(value))
      else -> sanitized.putString(key, value.toString())
    }
  }
  return sanitized
}
