package com.dalveren.sz.videoengine.config;

/**
 * The audio side of one render: what the audio track is encoded as (sample rate in Hz, channels, bit rate in
 * bit/s, bytes per sample) and its length in microseconds. The render context keeps it; the transcode director
 * hands its rate, channels and bit rate to the job's report.
 */
public class AudioConfig {
    public final int sampleRate;
    public final int audioChannels;
    public final int audioBitrate;
    public final int sampleBytes;
    public final long durationUs;

    public AudioConfig(int sampleRate, int audioChannels, int audioBitrate, int sampleBytes, long durationUs) {
        this.sampleRate = sampleRate;
        this.audioChannels = audioChannels;
        this.audioBitrate = audioBitrate;
        this.sampleBytes = sampleBytes;
        this.durationUs = durationUs;
    }
}
