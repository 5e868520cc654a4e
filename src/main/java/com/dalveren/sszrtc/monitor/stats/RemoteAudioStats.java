/*
 * Immutable holder of one received audio bitrate, set in the constructor and read through its
 * getter or toString.
 */
package com.dalveren.sszrtc.monitor.stats;

public final class RemoteAudioStats {

  // 音频码率
  private final int mReceivedBitrate;

  public RemoteAudioStats(int receivedBitrate) {
    mReceivedBitrate = receivedBitrate;
  }

  public int getReceivedBitrate() {
    return mReceivedBitrate;
  }

  @Override
  public String toString() {
    return "RemoteAudioStats{" +
        "mReceivedBitrate=" + mReceivedBitrate +
        '}';
  }
}
