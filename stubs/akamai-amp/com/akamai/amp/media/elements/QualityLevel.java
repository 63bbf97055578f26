// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): one quality level of a stream.
package com.akamai.amp.media.elements;

public class QualityLevel {}
