/*
 * Plays a clip through VideoPlayerViewNativeBasic by firing its MediaPlayer's shadow listeners by
 * hand. It checks the player's state and the events reported to JS through VideoApp. One test runs
 * a whole session: start offset, progress reports, seeks, play/pause clicks, an error, completion
 * and stop. The other checks layout sizes per fullscreen mode.
 */
package com.evvivan.AkamaiPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerViewNativeBasic;
import com.evvivan.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The native player behind the licence check: its MediaPlayer driven as after a granted licence. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewNativeBasicTest {
  private static final String URL = "http://localhost/v.mp4";

  @Test
  public void playsFromTheStartOffsetAndReportsToJs() throws Exception {
    // The start time of 5 seconds shows up as a 5000 ms position once playback begins.
    VideoApp a = new VideoApp().ready("startTime", 5);
    a.container().setDefaultMode(VideoPlayerContainer.MODE_NATIVE_BASIC);
    a.props("src", URL);
    VideoPlayerViewNativeBasic p = (VideoPlayerViewNativeBasic) a.player();
    MediaPlayer mp = ReflectionHelpers.getField(p, "mMediaPlayer");
    ShadowMediaPlayer smp = shadowOf(mp);
    // Registered so the shadow accepts this data source: 60000 ms long, with no preparation delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
    mp.setDataSource(URL);
    mp.prepare();
    // The prepared callback starts playback at the start offset; idling the looper runs the work
    // it posts.
    smp.invokePreparedListener();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(mp.isPlaying());
    assertEquals(5000, mp.getCurrentPosition());
    smp.invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    Handler progress = ReflectionHelpers.getField(p, "mPlayHandler");
    // Each message 1 to the player's handler triggers one progress report; 5000 ms and 60000 ms
    // come out as 5.0 and 60.0 seconds.
    progress.sendEmptyMessage(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(5.0, a.last().get("timeCurrent"));
    assertEquals(60.0, a.last().get("timeTotal"));
    p.seek(20);
    // The 300 ms wait while seeking counts as rebuffering, hence the bounds of 0.3 to 1 second
    // below.
    Thread.sleep(300);
    progress.sendEmptyMessage(1);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(20, p.getCurrentStreamPosition());
    assertFalse(p.isSeeking());
    assertTrue(p.getRebufferingTime() >= 0.3 && p.getRebufferingTime() < 1);
    // Without a wait or progress message, idling the looper alone lets this seek finish.
    p.seek(40);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(p.isSeeking());
    View playPause = a.v.findViewById(R.id.androidsdk_playPauseCtrl);
    playPause.performClick();
    assertFalse(mp.isPlaying());
    playPause.performClick();
    assertTrue(mp.isPlaying());
    smp.invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
    assertTrue(p.isError());
    // Two completions follow the error, yet only one topTime comes after topPlayerError in the
    // events below.
    smp.invokeCompletionListener();
    smp.invokeCompletionListener();
    assertEquals(Arrays.asList("topPlay", "topTime", "topTime", "topPause", "topPlay", "topPlayerError", "topTime"),
        a.events().subList(a.events().size() - 7, a.events().size()));
    // After stop a seek has no effect and the position reads -1.
    p.stop();
    p.seek(3);
    assertEquals(-1, p.getCurrentStreamPosition());
  }

  @Test
  public void sizesFollowTheFullscreenMode() {
    VideoApp a = new VideoApp().ready();
    a.container().setDefaultMode(VideoPlayerContainer.MODE_NATIVE_BASIC);
    a.props("src", URL);
    VideoPlayerViewNativeBasic p = (VideoPlayerViewNativeBasic) a.player();
    MediaPlayer mp = ReflectionHelpers.getField(p, "mMediaPlayer");
    // A 0x0 size leaves the layout width at 0 in mode 1; a real 1920x1080 size is then copied to
    // the layout params.
    p.onVideoSizeChanged(mp, 0, 0);
    p.setFullScreenMode(1);
    assertEquals(0, p.getLayoutParams().width);
    p.onVideoSizeChanged(mp, 1920, 1080);
    assertEquals(1920, p.getLayoutParams().width);
    assertEquals(1080, p.getLayoutParams().height);
    p.setFullScreen(true);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, p.getLayoutParams().height);
    // In mode 2 with an exact 1000x1000 spec, the height keeps the video's ratio: 1000 × 1080 /
    // 1920 = 562.5, measured as 562.
    p.setFullScreenMode(2);
    int exactly1000 = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
    p.measure(exactly1000, exactly1000);
    assertEquals(1000, p.getMeasuredWidth());
    assertEquals(562, p.getMeasuredHeight());
  }
}
