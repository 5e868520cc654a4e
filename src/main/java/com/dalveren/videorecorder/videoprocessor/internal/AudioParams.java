/*
 * Immutable holder of sample rate, channel count, PCM encoding and maximum input size, used by
 * AudioSimpleEncoder to open its encoder and describe its track.
 */
package com.dalveren.videorecorder.videoprocessor.internal;

class AudioParams {
  public final int sampleRate;
  public final int channelCount;
  public final int encoding;
  public final int maxInputSize;

  public AudioParams(int sampleRate, int channelCount, int encoding, int maxInputSize) {
    this.sampleRate = sampleRate;
    this.channelCount = channelCount;
    this.encoding = encoding;
    this.maxInputSize = maxInputSize;
  }
}
