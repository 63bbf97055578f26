// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): on each connectivity change, tells its callback whether there is a connected network.
package com.akamai.amp.media.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkSwitchingBroadcastReceiver extends BroadcastReceiver {
  private IConnectionSwitchCallback mCallback;

  public NetworkSwitchingBroadcastReceiver(IConnectionSwitchCallback callback) {
    mCallback = callback;
  }

  public void setCallback(IConnectionSwitchCallback callback) {
    mCallback = callback;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
    if (network != null && network.isConnected()) {
      mCallback.onConnect();
    } else {
      mCallback.onDisconnect();
    }
  }
}
