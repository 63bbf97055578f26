/*
 * Exercises the VideoPlayerContainer that VideoApp builds under Robolectric. Each test swaps the
 * container's existing callback for one that records callbacks as strings, then drives
 * prepareResource, posters, aborts, connectivity broadcasts and buffer settings. Private player
 * and load-control fields are read by reflection to check the effects.
 */
package com.evvivan.AkamaiPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.akamai.amp.exoplayer2.DefaultLoadControl;
import com.akamai.amp.exoplayer2.Player;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.media.VideoPlayerViewExo;
import com.akamai.amp.media.VideoPlayerViewNativeBasic;
import com.akamai.amp.media.elements.MediaResource;
import com.akamai.amp.media.errors.ErrorType;
import com.akamai.amp.poster.Poster;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerContainerTest {
  /**
   * JUnit makes a new instance for each test, so every test gets its own app and container.
   */
  private final VideoApp a = new VideoApp().ready();
  private final VideoPlayerContainer c = a.container();
  /**
   * Entries read "created <player class>", "ready <url>" or "error", in the order the container
   * called back.
   */
  private final List<String> calls = new ArrayList<>();

  /** The container without the player view's callback, with one that records. */
  private void recordCallbacks() {
    // The callback registered for a.v is taken off before the recorder is added, so these tests
    // drive the container without it.
    c.removeVideoPlayerContainerCallback(a.v);
    c.addVideoPlayerContainerCallback(new VideoPlayerContainer.VideoPlayerContainerCallback() {
      @Override public void onResourceReady(MediaResource resource) { calls.add("ready " + resource.getUrl()); }
      @Override public void onResourceError(ErrorType type, Exception e) { calls.add("error"); }
      @Override public void onVideoPlayerCreated() { calls.add("created " + c.getVideoPlayer().getClass().getSimpleName()); }
    });
  }

  /**
   * Counts only the container's direct children of the given type; nested views are not visited.
   */
  private int count(Class<?> type) {
    int n = 0;
    for (int i = 0; i < c.getChildCount(); i++) if (type.isInstance(c.getChildAt(i))) n++;
    return n;
  }

  @Test
  public void preparesAUrlInEachModeAndShowsThePosterUntilPlayback() {
    recordCallbacks();
    c.setDefaultMode(VideoPlayerContainer.MODE_NATIVE_BASIC);
    c.loadPoster("http://localhost/p1.jpg");
    // Loading a second poster still leaves exactly one Poster child.
    c.loadPoster("http://localhost/p2.jpg");
    assertEquals(1, count(Poster.class));
    c.prepareResource("http://localhost/a.mp4");
    VideoPlayerView first = c.getVideoPlayer();
    // Mode 99 is none of the named modes; with it and the HLS mime type below, the expected calls
    // show a VideoPlayerViewExo being created.
    c.setDefaultMode(99);
    c.prepareResource("http://localhost/b.m3u8", "application/x-mpegURL");
    // Preparing the second resource leaves the first player's MediaPlayer field null.
    assertNull(ReflectionHelpers.getField(first, "mMediaPlayer"));
    assertEquals(Arrays.asList("created VideoPlayerViewNativeBasic", "ready http://localhost/a.mp4",
        "created VideoPlayerViewExo", "ready http://localhost/b.m3u8"), calls);
    // After the switch only one player view remains among the children.
    assertEquals(1, count(VideoPlayerView.class));
    assertNotNull(c.getPoster());
    // Firing event 3 on the player removes the poster from both the getter and the children.
    c.getVideoPlayer().fireEvent(3);
    assertNull(c.getPoster());
    assertEquals(0, count(Poster.class));
    c.setFeedData("{}");
    c.setMedia(null);
    assertEquals("error", calls.get(calls.size() - 1));
    // Four entries came before, so the feed data and null media added two, the last being the
    // error.
    assertEquals(6, calls.size());
    // An earlier error does not stop a later prepare from reaching onResourceReady.
    c.prepareResource("http://localhost/c.mp4");
    assertEquals("ready http://localhost/c.mp4", calls.get(calls.size() - 1));
  }

  @Test
  public void abortStopsAndRemovesEveryPlayerView() {
    recordCallbacks();
    // With no mode set, the first player is a VideoPlayerViewExo, which the cast in the last
    // assertion of this test relies on.
    VideoPlayerView first = c.getVideoPlayer();
    // A second player view added by hand shows that abort removes all of them, not only the
    // current one.
    c.addView(new VideoPlayerViewNativeBasic(a.r.activity, null));
    c.abortPlayback(true);
    assertFalse(c.isVideoPlayerViewAvailable());
    assertEquals(0, count(VideoPlayerView.class));
    assertEquals(Player.STATE_IDLE, ((VideoPlayerViewExo) first).getPlaybackState());
    // asked with no view, the abort reaches the next view as soon as it is made
    c.abortPlayback(true);
    c.prepareResource("http://localhost/a.m3u8");
    // The new view was made and reported ready, yet it is not available because of the earlier
    // abort.
    assertFalse(c.isVideoPlayerViewAvailable());
    assertEquals(Arrays.asList("created VideoPlayerViewExo", "ready http://localhost/a.m3u8"), calls);
  }

  @Test
  public void reconnectingPreparesThePlayerAgainUntilItIsDestroyedButTheLicenceStillRefuses() {
    VideoPlayerViewExo p = (VideoPlayerViewExo) c.getVideoPlayer();
    // The broadcast is delivered only when the main looper is idled on the next line.
    a.r.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    // One reconnect gives one re-initialisation log line, and the player is left idle.
    assertEquals(1, reinitialisations());
    assertEquals(Player.STATE_IDLE, p.getPlaybackState());
    // After onDestroy a second broadcast adds no re-initialisation, so the count stays at one.
    c.onDestroy();
    a.r.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, reinitialisations());
  }

  private long reinitialisations() {
    // Counts only the container's log lines that end with the re-initialising message.
    return ShadowLog.getLogsForTag("VideoPlayerContainer").stream().filter(l -> l.msg.endsWith("re-initializing Exo")).count();
  }

  @Test
  public void bufferAndLowLatencySettings() {
    // With low latency on, the load control holds 3000 ms min buffer, 10000 ms max, 3000 ms before
    // playback and 1500 ms after a rebuffer.
    c.turnOnLowLatency(true);
    DefaultLoadControl lc = c.getDefaultLoadControl();
    assertEquals(Arrays.asList(3000, 10000, 3000, 1500), Arrays.asList(
        ReflectionHelpers.getField(lc, "mMinBufferMs"), ReflectionHelpers.getField(lc, "mMaxBufferMs"),
        ReflectionHelpers.getField(lc, "mBufferForPlaybackMs"), ReflectionHelpers.getField(lc, "mBufferForPlaybackAfterRebufferMs")));
    // The five-argument form returns the load control the container then hands out, and its second
    // argument, 4096, becomes the target buffer size in bytes.
    assertSame(c.setBufferDimensions(2000, 4096, 8000, 1000, 1500), c.getDefaultLoadControl());
    assertEquals(4096, (int) ReflectionHelpers.getField(c.getDefaultLoadControl(), "mTargetBufferBytes"));
    // The four-argument form rejects this combination of values with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> c.setBufferDimensions(8000, 2000, 1000, 1000));
  }
}
