package com.dalveren.sszrtc.monitor.stats;

/**
 * Immutable snapshot of local video send stats for one reporting interval: the encoded frame size,
 * the sent bitrate, the frame rate, and loss and round trip time from the remote receiver report.
 */
public final class LocalVideoStats {

  private final int mEncodedFrameWidth;
  private final int mEncodedFrameHeight;
  private final int mEncodedBitrate;
  private final int mRendererOutputFrameRate;
  private final int mPacketsLost;
  private final float mRoundTripTime;

  public LocalVideoStats(int encodedFrameWidth, int encodedFrameHeight, int encodedBitrate,
      int rendererOutputFrameRate, int packetsLost, float roundTripTime) {
    mEncodedFrameWidth = encodedFrameWidth;
    mEncodedFrameHeight = encodedFrameHeight;
    mEncodedBitrate = encodedBitrate;
    mRendererOutputFrameRate = rendererOutputFrameRate;
    mPacketsLost = packetsLost;
    mRoundTripTime = roundTripTime;
  }

  public int getEncodedFrameWidth() {
    return mEncodedFrameWidth;
  }

  public int getEncodedFrameHeight() {
    return mEncodedFrameHeight;
  }

  public int getEncodedBitrate() {
    return mEncodedBitrate;
  }

  public int getRendererOutputFrameRate() {
    return mRendererOutputFrameRate;
  }

  @Override
  public String toString() {
    return "LocalVideoStats{" +
        "mEncodedFrameWidth=" + mEncodedFrameWidth +
        ", mEncodedFrameHeight=" + mEncodedFrameHeight +
        ", mEncodedBitrate=" + mEncodedBitrate +
        ", mRendererOutputFrameRate=" + mRendererOutputFrameRate +
        ", mPacketsLost=" + mPacketsLost +
        ", mRoundTripTime=" + mRoundTripTime +
        '}';
  }
}
