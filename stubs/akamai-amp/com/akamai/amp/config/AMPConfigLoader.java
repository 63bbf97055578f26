// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): loads a JSON configuration ({"feedURL", "feedData"}) into Config; remote ones are on the network, not reached here.
package com.akamai.amp.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AMPConfigLoader {
  public interface ConfigLoaderListener {
    void configLoaded();
  }

  private final ConfigLoaderListener mListener;

  public AMPConfigLoader(ConfigLoaderListener listener) {
    mListener = listener;
  }

  public void loadConfig(String source, boolean isRemote) {
    if (isRemote) {
      return;
    }
    try {
      JSONObject json = new JSONObject(source);
      Config.getConfig().feedURL = json.optString("feedURL", null);
      Config.getConfig().feedData = json.optString("feedData", null);
    } catch (JSONException e) {
      return;
    }
    Config.getConfig().configLoaded = true;
    mListener.configLoaded();
  }
}
