// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): told of each player event; returning true consumes it.
package com.akamai.amp.media;

public interface IPlayerEventsListener {
  boolean onPlayerEvent(int eventCode);

  boolean onPlayerExtendedEvent(int eventType, int intVar1, int intVar2);
}
