package com.dalveren.sz.videoengine.config;

/**
 * The audio side of one render: what the audio track is encoded as (sample rate in Hz, channels, bit rate in
 * bit/s, bytes per sample) and its length in microseconds. The render context keeps it; the transcode director
 * hands its rate, channels and bit rate to the job's report.
 */
public class AudioConfig {
    public final int sampleRate;
    public final int channelCount;
    public final int bitrate;
    public final int bytesPerSample;
    public final long durationUs;

    public AudioConfig(int sampleRate, int channelCount, int bitrate, int bytesPerSample, long durationUs) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitrate = bitrate;
        this.bytesPerSample = bytesPerSample;
        this.durationUs = durationUs;
    }
}
