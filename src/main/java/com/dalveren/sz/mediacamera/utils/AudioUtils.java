/*
 * Asks AudioRecord for the smallest capture buffer that fits an AudioConfig, picking the channel
 * value from its channel count.
 */
package com.dalveren.sz.mediacamera.utils;

import android.media.AudioRecord;

import com.dalveren.sz.mediacamera.config.AudioConfig;

public class AudioUtils {
  public static int getMinBufferSize(AudioConfig config) {
    return AudioRecord.getMinBufferSize(config.bitRate, config.channelCount == 2 ? 12 : 16, getAudioFormat(config));
  }

  public static int getAudioFormat(AudioConfig config) {
    return 2;
  }
}
