// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner size in dp, with the named sizes and its size in pixels.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
  private static final int FULL_WIDTH = -1;
  private static final int AUTO_HEIGHT = -2;
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize LARGE_BANNER = new AdSize(320, 100);
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
  public static final AdSize FULL_BANNER = new AdSize(468, 60);
  public static final AdSize LEADERBOARD = new AdSize(728, 90);
  public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** An inline adaptive banner of the given width may be as tall as the screen in its current orientation. */
  public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new AdSize(width, Math.round(metrics.heightPixels / metrics.density));
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  /** FULL_WIDTH is the screen's width. */
  public int getWidthInPixels(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return width == FULL_WIDTH ? metrics.widthPixels : Math.round(width * metrics.density);
  }

  /** AUTO_HEIGHT is 32, 50 or 90 dp by the screen's height (up to 400 dp, up to 720 dp, taller). */
  public int getHeightInPixels(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    int screenHeight = Math.round(metrics.heightPixels / metrics.density);
    int dp = height != AUTO_HEIGHT ? height : screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90;
    return Math.round(dp * metrics.density);
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
