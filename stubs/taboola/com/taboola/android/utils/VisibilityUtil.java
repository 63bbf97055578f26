// Stand-in for the Taboola SDK (a recommendations and ad service, not rebuilt here): turns device pixels into CSS pixels
// by the display density.
package com.taboola.android.utils;

import android.content.res.Resources;

public class VisibilityUtil {
  public static int convertToCssPixel(int pixels) {
    return Math.round(pixels / Resources.getSystem().getDisplayMetrics().density);
  }
}
