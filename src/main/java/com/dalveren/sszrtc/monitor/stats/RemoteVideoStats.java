/*
 * Immutable snapshot of received video: frame width and height, received bitrate and decoder
 * output frame rate. Only the bitrate has a getter; the other three values appear only in
 * toString.
 */
package com.dalveren.sszrtc.monitor.stats;

public final class RemoteVideoStats {

  // 视频宽度
  private final int mWidth;
  // 视频高度
  private final int mHeight;
  // 视频码率
  private final int mReceivedBitrate;
  // 视频帧率
  private final int mDecoderOutputFrameRate;

  public RemoteVideoStats(int width, int height, int receivedBitrate,
      int decoderOutputFrameRate) {
    // Stored as given, with no checks.
    mWidth = width;
    mHeight = height;
    mReceivedBitrate = receivedBitrate;
    mDecoderOutputFrameRate = decoderOutputFrameRate;
  }

  public int getReceivedBitrate() {
    return mReceivedBitrate;
  }

  @Override
  public String toString() {
    return "RemoteVideoStats{" +
        "mWidth=" + mWidth +
        ", mHeight=" + mHeight +
        ", mReceivedBitrate=" + mReceivedBitrate +
        ", mDecoderOutputFrameRate=" + mDecoderOutputFrameRate +
        '}';
  }
}
