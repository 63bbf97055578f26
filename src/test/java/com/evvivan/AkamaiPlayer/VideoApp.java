package com.evvivan.AkamaiPlayer;

import com.akamai.amp.media.VideoPlayerContainer;
import com.akamai.amp.media.VideoPlayerView;
import com.evvivan.R;
import com.evvivan.RunningApp;
import com.facebook.react.bridge.JavaOnlyMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app started with one player view (tag 7) made by the host's view manager. */
final class VideoApp {
  final RunningApp r = RunningApp.start();
  final RNAkamaiPlayerViewManager m = r.viewManager("RNAkamaiPlayerView");
  /**
   * Tag 7 is the React tag that every event from this view carries as its target.
   */
  final RNAkamaiPlayerView v = r.createView("RNAkamaiPlayerView", 7);

  void props(Object... kv) {
    // kv alternates names and values, as in ("src", url, "isLive", true).
    m.updateProperties(v, JavaOnlyMap.of(kv));
  }

  /** Every prop setup needs, then the given ones. */
  VideoApp setUp(Object... kv) {
    // layout is left out, so the player is not built until ready() or a test sets it.
    props("license", "k", "src", "http://localhost/v.m3u8", "thumbnail", "http://localhost/t.jpg",
        "captionUrl", "http://localhost/c.vtt", "prerollAdUrl", "", "isMutedInitial", false,
        "isCaptionOnInitial", true, "isLive", false);
    props(kv);
    return this;
  }

  /** setUp, then the inline layout, which completes the props. */
  VideoApp ready(Object... kv) {
    setUp(kv).props("layout", "inline");
    return this;
  }

  VideoPlayerContainer container() {
    return v.findViewById(R.id.playerViewCtrl);
  }

  VideoPlayerView player() {
    return container().getVideoPlayer();
  }

  /** Names of the events sent to JS, in order. */
  List<String> events() {
    List<String> names = new ArrayList<>();
    // The args are (target tag, event name, payload), so index 1 is the name.
    for (RunningApp.JsCall c : r.callsTo("RCTEventEmitter", "receiveEvent")) names.add((String) c.args.get(1));
    return names;
  }

  /** The payload of the last event sent to JS. */
  Map<?, ?> last() {
    List<RunningApp.JsCall> calls = r.callsTo("RCTEventEmitter", "receiveEvent");
    // Expects at least one event to have been sent; an empty list makes get fail.
    return (Map<?, ?>) calls.get(calls.size() - 1).args.get(2);
  }
}
