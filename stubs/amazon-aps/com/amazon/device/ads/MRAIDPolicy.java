// Stand-in for Amazon Publisher Services ads (an ad service, not rebuilt here): which MRAID versions ads may use.
package com.amazon.device.ads;

public enum MRAIDPolicy { CUSTOM }
