/*
 * Holds the PCM format that producers decode to, plus a mutable bitrate that defaults to 100 when
 * the short constructor is used.
 */
package com.dalveren.videorecorder.audioprocessor;

public class AudioConfig {
    public final int sampleRate;
    public final int channelCount;
    public final int bytesPerSample;
    private int bitrate;
    public AudioConfig(int sampleRate, int channelCount, int bytesPerSample) {
        this(sampleRate, channelCount, bytesPerSample, 100);
    }

    /**
     * DefaultAudioComposer.prepare reads this value through a producer and stores it as the volume
     * that unmuting the track restores.
     */
    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public AudioConfig(int sampleRate, int channelCount, int bytesPerSample, int bitrate) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bytesPerSample = bytesPerSample;
        this.bitrate = bitrate;
    }
}
