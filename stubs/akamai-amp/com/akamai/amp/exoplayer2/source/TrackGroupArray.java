// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the audio track groups of a stream.
package com.akamai.amp.exoplayer2.source;

public class TrackGroupArray {}
