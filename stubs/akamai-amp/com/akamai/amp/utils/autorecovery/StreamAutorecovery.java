// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): prepares the stream again after a player error, up to the given number of attempts.
package com.akamai.amp.utils.autorecovery;

import com.akamai.amp.media.IPlayerEventsListener;
import com.akamai.amp.media.VideoPlayerContainer;

public class StreamAutorecovery {
  private long mAttemptsLeft;

  public StreamAutorecovery(final VideoPlayerContainer container, final String streamUrl, long attempts) {
    mAttemptsLeft = attempts;
    if (!container.isVideoPlayerViewAvailable()) {
      return;
    }
    container.getVideoPlayer().addEventsListener(new IPlayerEventsListener() {
      @Override
      public boolean onPlayerEvent(int eventCode) {
        if (eventCode == 4 && mAttemptsLeft-- > 0) {
          container.prepareResource(streamUrl);
        }
        return false;
      }

      @Override
      public boolean onPlayerExtendedEvent(int eventType, int intVar1, int intVar2) {
        return false;
      }
    });
  }
}
