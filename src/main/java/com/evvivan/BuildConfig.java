package com.evvivan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gannett.local.library.news.wkyc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2022101916;
  public static final String VERSION_NAME = "44.3.106";
}
