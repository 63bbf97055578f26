// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the number of ads loaded.
package com.akamai.amp.ads;

public class AdsCount {}
