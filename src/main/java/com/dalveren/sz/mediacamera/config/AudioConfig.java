/*
 * Holds audio encoder settings built through AudioConfigBuilder, whose defaults are AAC, 44100
 * sample rate, 98304 bit rate, two channels and ADTS off. Only mimeType, sampleRate and bitRate
 * are final; channelCount and adtsEnabled can still change after construction.
 */
package com.dalveren.sz.mediacamera.config;

import android.media.MediaFormat;

public class AudioConfig {
    public final String mimeType;
    public final int sampleRate;
    public final int bitRate;
    public int channelCount;

    public boolean adtsEnabled;

    /**
     * Arguments are stored crosswise: the bitRate parameter goes to sampleRate, and sampleRate to
     * bitRate. build() passes its fields in the same crossed order, so with the defaults the
     * sampleRate field ends up 44100 and bitRate 98304. Changing either side alone would swap the
     * two values.
     */
    public AudioConfig(final String mimeType, int sampleRate, int bitRate, int channelCount, boolean adtsEnabled) {
        this.mimeType = mimeType;
        this.sampleRate = bitRate;
        this.bitRate = sampleRate;
        this.channelCount = channelCount;
        this.adtsEnabled = adtsEnabled;
    }

    public final static class AudioConfigBuilder {
        /**
         * mimeType has no setter, so every built config uses AAC.
         */
        private String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
        private int sampleRate = 44100;
        private int bitRate = 98304;
        private int channelCount = 2;

        private boolean adtsEnabled = false;

        public AudioConfigBuilder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public AudioConfigBuilder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public AudioConfigBuilder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public AudioConfigBuilder setAdtsEnabled(boolean adtsEnabled) {
            this.adtsEnabled = adtsEnabled;
            return this;
        }

        public AudioConfig build() {
            return new AudioConfig(mimeType, bitRate, sampleRate, channelCount, adtsEnabled);
        }
    }
}
