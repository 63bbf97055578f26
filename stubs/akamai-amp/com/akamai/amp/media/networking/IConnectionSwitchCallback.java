// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): told when the device connects or disconnects.
package com.akamai.amp.media.networking;

public interface IConnectionSwitchCallback {
  void onConnect();

  void onDisconnect();
}
