// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): a party (the ad manager) that follows a player view's content timeline.
package com.akamai.amp.media;

public interface ITimelineListener {}
