// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): details of a started ad.
package com.akamai.amp.ads.ima;

public class GoogleAdsInfo {}
