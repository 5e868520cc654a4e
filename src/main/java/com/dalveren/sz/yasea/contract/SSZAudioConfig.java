/*
 * Audio encoder settings, built through a Builder and copied back into one by newBuilder. The
 * constructor turns a channel count into an AudioFormat input mask: 2 becomes CHANNEL_IN_STEREO
 * and any other count (1, 0, 6) becomes CHANNEL_IN_MONO. newBuilder maps the mask back to a count
 * so the round trip keeps stereo or mono. The Builder defaults to AAC at 44100 Hz and 65536 bit/s,
 * stereo, with the soft encoder off, pauseFlag 2 and mute off.
 */
package com.dalveren.sz.yasea.contract;

import android.media.AudioFormat;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SSZAudioConfig {

    public final int bitRate;
    public final int sampleRate;
    public final int codec;
    /**
     * Holds a channel mask, not a count, and is not final. If it is reassigned to any mask other
     * than stereo, newBuilder treats the config as mono.
     */
    public int channel;
    public boolean useSoftEncoder;
    public final int pauseFlag;
    public final boolean isMute;

    public static final int CODEC_AAC = 0x01;
    public static final int CODEC_ROOM_STATUS_END = 3;

    /** @hide */
    @IntDef({
            CODEC_AAC
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodecType {
    }

    public SSZAudioConfig(int bitRate, int sampleRate, int codec, int channelCount, boolean useSoftEncoder, int pauseFlag, boolean isMute) {
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.codec = codec;
        // For example, a count of 2 gives CHANNEL_IN_STEREO, while 1 or 4 both give
        // CHANNEL_IN_MONO.
        this.channel = channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        this.useSoftEncoder = useSoftEncoder;
        this.pauseFlag = pauseFlag;
        this.isMute=isMute;
    }

    /**
     * Copies every field into a new Builder, so a caller can change one setting and build a
     * separate config while this one stays as it is.
     */
    public Builder newBuilder() {
        // channel 是声道掩码，Builder 需要声道数
        return new Builder().bitRate(bitRate).sampleRate(sampleRate).codec(codec).channel(channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1).useSoftEncoder(useSoftEncoder).setPauseFlag(pauseFlag).setMute(isMute);
    }

    public static final class Builder {
        private int codec = CODEC_AAC;
        private int sampleRate = 44100;
        /**
         * 64 * 1024 = 65536 bit/s.
         */
        private int bitRate = 64 * 1024;
        private int channelCount = 2;
        private boolean useSoftEncoder = false;
        private boolean isMute=false;
        /**
         * Default pause flag; build passes it through unchanged.
         */
        private int pauseFlag=2;

        public Builder() {
        }

        public SSZAudioConfig build() {
            return new SSZAudioConfig(bitRate, sampleRate, codec, channelCount, useSoftEncoder, pauseFlag,isMute);
        }

        public Builder sampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder channel(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder bitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder codec(int codec) {
            this.codec = codec;
            return this;
        }

        public Builder useSoftEncoder(boolean useSoftEncoder) {
            this.useSoftEncoder = useSoftEncoder;
            return this;
        }
        public Builder setMute(boolean isMute) {
            this.isMute = isMute;
            return this;
        }

        public Builder setPauseFlag(int pauseFlag) {
            this.pauseFlag = pauseFlag;
            return this;
        }
    }

}
