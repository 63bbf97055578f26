// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): the caption view: keeps each sideloaded track under its (group, index) and shows or hides the selected one.
package com.akamai.amp.captioning;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;
import com.akamai.amp.media.VideoPlayerView;
import com.akamai.amp.media.exowrapper2.SideloadedCaptionsData;
import java.util.LinkedHashMap;
import java.util.Map;

public class AmpCaptionComponent extends TextView {
  private final Map<Pair<Integer, Integer>, String> mTracks = new LinkedHashMap<>();
  private Pair<Integer, Integer> mSelected;
  private VideoPlayerView mPlayer;

  public AmpCaptionComponent(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setVideoPlayerView(VideoPlayerView player) {
    mPlayer = player;
  }

  /** Each sideloaded track gets its own group, index 0. */
  public void sideload(SideloadedCaptionsData data) {
    mTracks.put(new Pair<>(mTracks.size(), 0), data.getUrl());
  }

  public Map<Pair<Integer, Integer>, String> getDataTracks() {
    return mTracks;
  }

  public void setIndexes(int group, int index) {
    mSelected = new Pair<>(group, index);
  }

  public void show() {
    setVisibility(mSelected != null && mTracks.containsKey(mSelected) ? VISIBLE : GONE);
  }

  public void hide() {
    setVisibility(GONE);
  }
}
