// Stand-in for the Google IMA SDK (an ad service, not rebuilt here): the SDK's settings, left at their defaults.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {}
