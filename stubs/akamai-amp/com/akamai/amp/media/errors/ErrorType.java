// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): kinds of player errors.
package com.akamai.amp.media.errors;

public enum ErrorType {
  VIDEO_PLAYER_CONTAINER_ERROR
}
