/*
 * Holds audio encoder settings, starting as stereo at 48000 Hz with bitrate 0; toString reports
 * all three.
 */
package com.dalveren.sszrtc.audio;

import androidx.annotation.NonNull;

import com.dalveren.sszrtc.utils.LogUtils2;

import java.util.Objects;

public final class AudioEncoderConfiguration {
    private static final String TAG = "AudioEncoderConfiguration";

    private AudioChannels channels = AudioChannels._2;
    private AudioSampleRate sampleRate = AudioSampleRate._48000;
    private int bitrate;

    /**
     * Logs the not-supported warning before the null check, so a null argument is logged as "null"
     * and then throws NullPointerException; a valid rate is still stored and this is returned for
     * chaining.
     */
    public AudioEncoderConfiguration setSampleRate(@NonNull final AudioSampleRate sampleRate) {
        LogUtils2.warn(TAG, "Change sample rate to " + sampleRate + " not supported for now.");
        this.sampleRate = Objects.requireNonNull(sampleRate);
        return this;
    }

    @Override
    public String toString() {
        return "AudioEncoderConfiguration{" +
                "mChannels=" + channels +
                ", mSampleRate=" + sampleRate +
                ", mBitrate=" + bitrate +
                '}';
    }
}
