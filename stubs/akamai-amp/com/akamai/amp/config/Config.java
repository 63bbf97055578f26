// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the player configuration shared by every container.
package com.akamai.amp.config;

import com.akamai.amp.media.elements.Media;

public class Config {
  private static final Config CONFIG = new Config();

  public String configURL;
  public String configJsonData;
  public boolean isLocalJson;
  public boolean isRemoteConfig;
  public boolean configLoaded;
  public String feedURL;
  public String feedData;
  public Media media;
  public JSEvaluator jsEvaluator = new JSEvaluator();

  public static Config getConfig() {
    return CONFIG;
  }

  public void clearConfig() {
    configURL = null;
    configJsonData = null;
    isLocalJson = false;
    isRemoteConfig = false;
    configLoaded = false;
    feedURL = null;
    feedData = null;
    media = null;
    jsEvaluator = new JSEvaluator();
  }
}
