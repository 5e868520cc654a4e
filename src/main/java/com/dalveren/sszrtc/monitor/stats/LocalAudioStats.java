/*
 * Immutable snapshot of local outgoing audio statistics, filled once through the constructor. Only
 * the sent bitrate has a getter; the other four values can be read only through toString.
 */
package com.dalveren.sszrtc.monitor.stats;

public final class LocalAudioStats {

  // 音频通道的数量
  private final int mNumChannels;
  // 网络上传音频采样率
  private final int mSentSampleRate;
  // 发送码率
  private final int mSentBitrate;
  // 丢包
  private final int mPacketsLost;
  // 延时
  private final float mRoundTripTime;

  public LocalAudioStats(int numChannels, int sentSampleRate, int sentBitrate, int packetsLost,
      float roundTripTime) {
    // Values are stored as given, without range checks.
    mNumChannels = numChannels;
    mSentSampleRate = sentSampleRate;
    mSentBitrate = sentBitrate;
    mPacketsLost = packetsLost;
    mRoundTripTime = roundTripTime;
  }

  public int getSentBitrate() {
    return mSentBitrate;
  }

  @Override
  public String toString() {
    // Prints the sent bitrate before the sample rate, unlike the field order.
    return "LocalAudioStats{" +
        "mNumChannels=" + mNumChannels +
        ", mSentBitrate=" + mSentBitrate +
        ", mSentSampleRate=" + mSentSampleRate +
        ", mPacketsLost=" + mPacketsLost +
        ", mRoundTripTime=" + mRoundTripTime +
        '}';
  }
}
