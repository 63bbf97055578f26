// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): told when an abort request has completed.
package com.akamai.amp.utils;

public interface AbortListener {
  void abortActionCompleted();
}
