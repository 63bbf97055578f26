// Stand-in for the Akamai AMP SDK (video player SDK with a licence, not served): buffer durations and target size, checked against each other when built.
package com.akamai.amp.exoplayer2;

public class DefaultLoadControl {
  private final int mMinBufferMs, mMaxBufferMs, mBufferForPlaybackMs, mBufferForPlaybackAfterRebufferMs, mTargetBufferBytes;

  /**
   * Only stores the builder's values; unlike ExoPlayer's DefaultLoadControl, this stub makes no
   * buffering or loading decisions.
   */
  private DefaultLoadControl(Builder b) {
    mMinBufferMs = b.minBufferMs;
    mMaxBufferMs = b.maxBufferMs;
    mBufferForPlaybackMs = b.bufferForPlaybackMs;
    mBufferForPlaybackAfterRebufferMs = b.bufferForPlaybackAfterRebufferMs;
    mTargetBufferBytes = b.targetBufferBytes;
  }

  public static class Builder {
    private int minBufferMs = 50000, maxBufferMs = 50000, bufferForPlaybackMs = 2500, bufferForPlaybackAfterRebufferMs = 5000;
    private int targetBufferBytes = -1;

    public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
      if (bufferForPlaybackMs < 0 || bufferForPlaybackAfterRebufferMs < 0 || minBufferMs < bufferForPlaybackMs
          || minBufferMs < bufferForPlaybackAfterRebufferMs || maxBufferMs < minBufferMs) {
        throw new IllegalArgumentException("Inconsistent buffer durations");
      }
      this.minBufferMs = minBufferMs;
      this.maxBufferMs = maxBufferMs;
      this.bufferForPlaybackMs = bufferForPlaybackMs;
      this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
      return this;
    }

    public Builder setTargetBufferBytes(int targetBufferBytes) {
      this.targetBufferBytes = targetBufferBytes;
      return this;
    }

    public DefaultLoadControl createDefaultLoadControl() {
      return new DefaultLoadControl(this);
    }
  }
}
