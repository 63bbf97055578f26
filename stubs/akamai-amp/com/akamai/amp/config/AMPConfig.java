// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): a configuration given as an object; it becomes the player's configuration.
package com.akamai.amp.config;

import com.akamai.amp.media.elements.Media;

public class AMPConfig {
  public String feedURL;
  public Media media;

  public void assignConfigToPlayer() {
    Config.getConfig().feedURL = feedURL;
    Config.getConfig().media = media;
    Config.getConfig().configLoaded = true;
  }
}
