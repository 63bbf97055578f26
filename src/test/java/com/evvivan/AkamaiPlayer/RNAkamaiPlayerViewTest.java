/*
 * Robolectric tests that drive one RNAkamaiPlayerView through its manager the way JS would.
 * VideoApp sets props in batches, and the tests fire player events, click controls and call ad
 * callbacks. They then read back child visibility, the license key, private fields through
 * reflection, and the names and payloads of events sent to JS. Event codes passed to fireEvent are
 * checked only by the events they produce.
 */
package com.evvivan.AkamaiPlayer;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.akamai.amp.captioning.AmpCaptionComponent;
import com.akamai.amp.license.manager.AMPLicenseManager;
import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.poster.Poster;
import com.evvivan.R;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RNAkamaiPlayerViewTest {
  private static int vis(VideoApp a, int id) {
    return a.v.findViewById(id).getVisibility();
  }

  private static String label(VideoApp a) {
    return ((TextView) a.v.findViewById(R.id.androidsdk_seekToLiveAction)).getText().toString();
  }

  /**
   * Reads a private field of the view's imaManager by reflection, so renaming either field breaks
   * these tests at run time rather than at compile time.
   */
  private static Object ima(VideoApp a, String field) {
    return ReflectionHelpers.getField(ReflectionHelpers.getField(a.v, "imaManager"), field);
  }

  @Test
  public void propsBuildThePlayerOnceAllAreSetAndLayoutsShowTheirControls() {
    VideoApp a = new VideoApp().setUp();
    // 15 is the length of EVENTS in the manager; adding an event there means changing this count.
    assertEquals(15, a.m.getExportedCustomDirectEventTypeConstants().size());
    assertEquals("onAdError", ((Map<?, ?>) a.m.getExportedCustomDirectEventTypeConstants().get("topAdError")).get("registrationName"));
    // Every prop except layout is set, yet the view still has no children.
    assertEquals(0, a.v.getChildCount());
    a.props("layout", "inline");
    assertEquals("k", AMPLicenseManager.getInstance().getApiKey());
    assertEquals(View.VISIBLE, vis(a, R.id.share));
    assertEquals(View.VISIBLE, vis(a, R.id.rewind));
    // A non-live source labels the live action "/". Setting isLive true shows LIVE, and a later
    // switch back to isLive false with a new source clears the label to an empty string.
    assertEquals("/", label(a));
    // fullscreen hides the mini button and keeps the controls opaque; mini drops the controls'
    // alpha to 0.
    a.props("layout", "fullscreen");
    assertEquals(View.GONE, vis(a, R.id.mini));
    assertEquals(1f, a.v.findViewById(R.id.playerControls).getAlpha(), 0);
    a.props("layout", "mini");
    assertEquals(0f, a.v.findViewById(R.id.playerControls).getAlpha(), 0);
    a.props("layout", "thumbnail");
    assertEquals(View.GONE, vis(a, R.id.androidsdk_playPauseCtrl));
    assertEquals(View.GONE, vis(a, R.id.androidsdk_seekToLiveAction));
    // A live inline player hides both the seek bar and the duration.
    a.props("layout", "inline", "isLive", true);
    assertEquals(View.GONE, vis(a, R.id.androidsdk_seekbarCtrl));
    assertEquals(View.GONE, vis(a, R.id.video_duration));
    assertEquals("LIVE", label(a));
    a.props("isLive", false, "src", "http://livevideo.example/l.m3u8");
    assertEquals("", label(a));
  }

  @Test
  public void laterPropsTakeEachSettersLiveBranch() {
    VideoApp a = new VideoApp().ready();
    VideoPlayerView first = a.player();
    // Every setter is called after the player exists, so each must act on the live player instead
    // of only storing its value.
    a.props("license", "k2", "thumbnail", "http://localhost/t2.jpg", "captionUrl", "http://localhost/c2.vtt",
        "prerollAdUrl", "http://localhost/ad", "startTime", 25, "dangerouslySetPlay", false);
    assertEquals("k2", AMPLicenseManager.getInstance().getApiKey());
    assertEquals(2, ((AmpCaptionComponent) a.v.findViewById(R.id.captionView)).getDataTracks().size());
    assertEquals("http://localhost/ad", ima(a, "mAdsUrl"));
    // startTime 25 seeks the existing player to 25000 ms, and dangerouslySetPlay false leaves it
    // paused.
    assertEquals(25000, first.getCurrentPositionPeriodInMillis());
    assertTrue(first.isPaused());
    // a new source plays in a new player view, which is the one wired and listened to
    a.props("src", "http://localhost/w.m3u8");
    assertNotSame(first, a.player());
    assertSame(a.player(), ReflectionHelpers.getField(a.v, "mPlayer"));
    // Replacing the source must leave exactly one Poster in the container, not one for each player
    // built.
    int posters = 0;
    for (int i = 0; i < a.container().getChildCount(); i++) if (a.container().getChildAt(i) instanceof Poster) posters++;
    assertEquals(1, posters);
    // This code yields topTime followed by topPlayerError, coming from the new player only.
    a.player().fireEvent(4);
    assertEquals(Arrays.asList("topTime", "topPlayerError"), a.events());
    // Dropping the view through the manager clears imaManager and sends one more topTime, at index
    // 2.
    a.m.onDropViewInstance(a.v);
    assertNull(ReflectionHelpers.getField(a.v, "imaManager"));
    assertEquals("topTime", a.events().get(2));
  }

  @Test
  public void playerEventsReachJs() {
    VideoApp a = new VideoApp().ready();
    // The poster stays until the player fires code 3, which removes it and shows the caption view.
    assertNotNull(a.container().getPoster());
    a.player().fireEvent(3);
    assertNull(a.container().getPoster());
    assertEquals(View.VISIBLE, a.v.findViewById(R.id.captionView).getVisibility());
    // Time payloads are doubles in seconds. With startTime 12, timeCurrent is 12.0; timeTotal is
    // 0.0 for this source and becomes -1.0 once isLive is true.
    a.props("startTime", 12);
    a.player().fireEvent(0);
    assertEquals(12.0, a.last().get("timeCurrent"));
    assertEquals(0.0, a.last().get("timeTotal"));
    a.props("isLive", true);
    a.player().fireEvent(0);
    assertEquals(-1.0, a.last().get("timeTotal"));
    a.player().fireEvent(28);
    a.player().fireEvent(4);
    a.player().fireEvent(2);
    assertEquals(Arrays.asList("topPlay", "topTime", "topTime", "topComplete", "topPlayerError", "topTime"), a.events());
    a.player().fireEvent(0);
    // After that sequence, another time code sends nothing more, so the count stays at six.
    assertEquals(6, a.events().size());
  }

  @Test
  public void controlsReachJs() {
    // Rewind goes back 10 s and stops at zero: a 25 s start gives 15000 ms, and a 4 s start gives
    // 0 rather than a negative position.
    VideoApp a = new VideoApp().ready("startTime", 4);
    // Two taps on play/pause send topPlay then topPause, and releasing the seek bar sends
    // topSeeked.
    a.v.findViewById(R.id.androidsdk_playPauseCtrl).performClick();
    a.v.findViewById(R.id.androidsdk_playPauseCtrl).performClick();
    SeekBar bar = a.v.findViewById(R.id.androidsdk_seekbarCtrl);
    Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    a.v.findViewById(R.id.rewind).performClick();
    assertEquals(0, a.player().getCurrentPositionPeriodInMillis());
    a.props("startTime", 25);
    a.v.findViewById(R.id.rewind).performClick();
    assertEquals(15000, a.player().getCurrentPositionPeriodInMillis());
    a.player().fireEvent(3);
    // Each press carries an enabled flag. The caption press gives false because setUp turned
    // captions on, and the mute press gives true because setUp starts unmuted.
    a.v.findViewById(R.id.closed_caption).performClick();
    assertEquals(false, a.last().get("enabled"));
    a.v.findViewById(R.id.mute_button).performClick();
    assertEquals(true, a.last().get("enabled"));
    a.v.findViewById(R.id.share).performClick();
    a.v.findViewById(R.id.fullscreen).performClick();
    a.v.findViewById(R.id.mini).performClick();
    assertEquals(Arrays.asList("topPlay", "topPause", "topSeeked", "topPlay", "topCCPress", "topMutePress",
        "topSharePress", "topFullscreenPress", "topMiniPress"), a.events());
  }

  @Test
  public void captionsOnWithoutATrackDoNotThrow() {
    // An empty caption URL gives no track, so turning captions on and then off must not throw, and
    // the caption view ends up gone.
    VideoApp a = new VideoApp().ready("captionUrl", "");
    a.player().fireEvent(3);
    // onAdBreakEnded sends topAdComplete and then topPlay even when no ad break was started.
    a.v.onAdBreakEnded();
    a.v.findViewById(R.id.closed_caption).performClick();
    a.v.findViewById(R.id.closed_caption).performClick();
    assertEquals(View.GONE, a.v.findViewById(R.id.captionView).getVisibility());
    assertEquals(Arrays.asList("topPlay", "topAdComplete", "topPlay", "topCCPress", "topCCPress"), a.events());
  }

  @Test
  public void adCallbacksAndHostLifecycle() {
    VideoApp a = new VideoApp().ready();
    // An ad break drops the controls to alpha 0, and its end restores them to 1.
    a.v.onAdBreakStarted();
    assertEquals(0f, a.v.findViewById(R.id.playerControls).getAlpha(), 0);
    a.v.onAdBreakEnded();
    assertEquals(1f, a.v.findViewById(R.id.playerControls).getAlpha(), 0);
    a.v.onAdSkipped();
    a.v.onAllPostrollsEnded();
    // An ads error sends its message to JS and sets the ima manager's mAdsEnabled to false.
    a.v.onAdsError("no fill");
    assertEquals("no fill", a.last().get("message"));
    assertEquals(false, ima(a, "mAdsEnabled"));
    assertEquals(Arrays.asList("topAdStarted", "topAdComplete", "topPlay", "topAdSkipped", "topAdComplete", "topAdError"), a.events());
    // Host pause and resume toggle the ima manager's mPaused flag. Destroy sets mDestroyed, and
    // the last event sent is topTime.
    a.r.controller.pause();
    assertEquals(true, ima(a, "mPaused"));
    a.r.controller.resume();
    assertEquals(false, ima(a, "mPaused"));
    Object ima = ReflectionHelpers.getField(a.v, "imaManager");
    a.r.controller.pause().stop().destroy();
    assertEquals(true, ReflectionHelpers.getField(ima, "mDestroyed"));
    assertEquals("topTime", a.events().get(a.events().size() - 1));
    // A view created without an activity reports null from getActivity.
    RNAkamaiPlayerView madeWithoutActivity = a.r.createView("RNAkamaiPlayerView", 9);
    assertNull(madeWithoutActivity.getActivity());
  }
}
