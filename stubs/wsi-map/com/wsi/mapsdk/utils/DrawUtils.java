// Stand-in for the WSI map SDK (a map renderer with its weather-data service, not rebuilt here): loads a drawable resource as a marker bitmap.
package com.wsi.mapsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DrawUtils {
  /** A null size keeps the drawable's own size; otherwise the bitmap is scaled to size x size. */
  public static Bitmap getMarkerIconFromDrawableSized(Context context, int drawableRes, Integer size) {
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
    return size == null ? bitmap : Bitmap.createScaledBitmap(bitmap, size, size, true);
  }
}
