package com.dalveren.videorecorder.audioprocessor;

/**
 * The PCM a consumer takes (rate, channels, bytes per sample) and the bitrate it encodes at.
 */
public class AudioFormatConfig {

    public static final int DEFAULT_BITRATE = 128_000;

    public final int sampleRate;
    public final int channelCount;
    public final int bytesPerSample;
    public final int bitrate;

    public AudioFormatConfig(int sampleRate, int channelCount, int bytesPerSample, int bitrate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerSample = bytesPerSample;
        this.bitrate = bitrate;
    }

    public AudioFormatConfig(int sampleRate, int channelCount, int bytesPerSample) {
        this(sampleRate, channelCount, bytesPerSample, DEFAULT_BITRATE);
    }
}
