/*
 * Converts ad size strings from JS into AdSize values and holds the event names and command id
 * shared with the view manager. convertAdSize tries a fixed name first, then the adaptive-inline
 * pattern, then a custom width,height pattern, and returns null for anything else.
 */
package com.evvivan.nativeads

import android.content.Context
import com.facebook.react.bridge.ReadableArray
import com.google.android.gms.ads.AdSize

fun ReadableArray.stringSequence(): Sequence<String> = sequence {
  for (i in 0 until size()) {
    // A null element yields an empty string, so there is one output per index.
    yield(getString(i) ?: "")
  }
}

fun convertAdSize(str: String, context: Context): AdSize? {
  val fixedSize = sizeMapping[str]
  if (fixedSize != null) {
    return fixedSize
  } else {
    if (adaptiveInlineRegex.matches(str)) {
      // Only the first number is used, as the width; the second number in the string is ignored.
      return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
        context,
        str.substring(1, str.indexOf(',')).toIntOrNull() ?: return null
      )
    } else if (customSizeRegex.matches(str)) {
      val commaIndex = str.indexOf(',')
      // Digit runs too long for an Int do not convert, because the regex puts no limit on
      // length.
      val width = str.substring(1, commaIndex).toIntOrNull() ?: return null
      // lastIndex drops the closing brace: for {300,250} this takes 250, giving AdSize(300, 250).
      val height = str.substring(commaIndex + 1, str.lastIndex).toIntOrNull() ?: return null
      return AdSize(width, height)
    }
    return null
  }
}

private val adaptiveInlineRegex = Regex("""\{\d{1,},\d{1,},adaptiveInline\}""")
private val customSizeRegex = Regex("""\{\d{1,},\d{1,}\}""")


/**
 * The three smartBanner names all give the same size.
 */
private val sizeMapping = mapOf(
  "banner" to AdSize.BANNER,
  "largeBanner" to AdSize.LARGE_BANNER,
  "mediumRectangle" to AdSize.MEDIUM_RECTANGLE,
  "fullBanner" to AdSize.FULL_BANNER,
  "leaderboard" to AdSize.LEADERBOARD,
  "smartBanner" to AdSize.SMART_BANNER,
  "smartBannerPortrait" to AdSize.SMART_BANNER,
  "smartBannerLandscape" to AdSize.SMART_BANNER
)


const val EVENT_SIZE_CHANGE: String = "onSizeChange"
const val EVENT_AD_LOADED: String = "onAdLoaded"
const val EVENT_AD_FAILED_TO_LOAD: String = "onAdFailedToLoad"
const val EVENT_AD_OPENED: String = "onAdOpened"
const val EVENT_AD_CLOSED: String = "onAdClosed"
const val EVENT_APP_EVENT: String = "onAppEvent"

const val COMMAND_LOAD_BANNER: Int = 1
