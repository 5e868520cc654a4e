/*
 * Lists six audio sample rates from 8000 to 48000 Hz; getSampleRate returns the number each
 * constant carries.
 */
package com.dalveren.sszrtc.audio;

public enum AudioSampleRate {
    _8000(8000),

    _16000(16000),

    _24000(24000),

    _32000(32000),

    _44100(44100),

    _48000(48000);

    private final int mSampleRate;

    AudioSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }

    public int getSampleRate() {
        return mSampleRate;
    }
}
