/*
 * Holds the audio settings for one processing job: the source path, the startMicros to endMicros
 * window, the output format (mime type, sample rate, channel mask, bitrate, profile) and reporting
 * values. The nested Builder supplies defaults (AAC, 44100 Hz, two channels, 96 × 1024 bps,
 * enabled, copy mode), and build() passes them to the constructor, which turns the channel count
 * into a mask. toBuilder() goes the other way for a subset of fields, so a config can be copied
 * and then altered. endMicros, outputDuration and lastTimestamp stay mutable because
 * updateOutputDuration fills them in once the source length is known.
 */
package com.dalveren.videorecorder.videoprocessor.config;

import android.content.Context;
import android.media.MediaFormat;

public class AudioConfig {


    public final boolean copyAudio;
    /**
     * The only boolean field that can be changed after construction.
     */
    public boolean enabled;
    public final boolean trimSilence;
    /**
     * Holds 12 or 16, never a count; the workers map 12 back to two channels and any other mask to
     * one.
     */
    public final int channelMask;
    public final int bitrate;
    public final int profile;
    public final Context context;
    public final int sampleRate;
    public final int progressScale;
    public final long sizeLimit;
    public final long startOffset;

    /**
     * Start of the source window in microseconds; the workers seek to it and measure progress from
     * it.
     */
    public final long startMicros;
    public final String mimeType;
    public final String sourcePath;
    /**
     * Long.MAX_VALUE means no end was given; updateOutputDuration replaces that with the source
     * duration.
     */
    public long endMicros;
    /**
     * Length of the output window in microseconds and the divisor for progress percentages; the
     * builder default is 0, so updateOutputDuration must run before progress is reported.
     */
    public long outputDuration;
    /**
     * Comes from the builder's stopMicros; a Long.MAX_VALUE value is also replaced by
     * updateOutputDuration.
     */
    public long lastTimestamp;

    /**
     * channelCount itself is not stored: for example, a count of 6 is not 2, so it also becomes
     * mask 16.
     */
    public AudioConfig(Context context, boolean enabled, boolean copyAudio, String sourcePath,
                        long startMicros, long endMicros, String mimeType, int channelCount,
                        int bitrate, int profile, int sampleRate, long outputDuration,
                        long startOffset, long lastTimestamp, int progressScale, boolean trimSilence,
                        long sizeLimit) {
        this.context = context;
        this.enabled = enabled;
        this.copyAudio = copyAudio;
        this.sourcePath = sourcePath;
        this.startMicros = startMicros;
        this.endMicros = endMicros;
        this.mimeType = mimeType;
        // channel mask: 12 for stereo, 16 for mono
        this.channelMask = channelCount == 2 ? 12 : 16;
        this.bitrate = bitrate;
        this.profile = profile;
        this.sampleRate = sampleRate;
        this.outputDuration = outputDuration;
        this.startOffset = startOffset;
        this.lastTimestamp = lastTimestamp;
        this.trimSilence = trimSilence;
        this.progressScale = progressScale;
        this.sizeLimit = sizeLimit;
    }

    /**
     * Copies enabled, copy mode, path, window, format, context, progress scale, size limit and
     * output duration; trimSilence, startOffset and lastTimestamp fall back to the builder
     * defaults. The mask is turned back into a count, so a config built with 6 channels rebuilds
     * with 1.
     */
    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.setEnabled(enabled);
        builder.setCopyAudio(copyAudio);
        builder.setSourcePath(sourcePath);
        builder.setStartMicros(startMicros);
        builder.setEndMicros(endMicros);
        builder.setMimeType(mimeType);
        builder.setChannelCount((channelMask == 12) ? 2 : 1);
        builder.setBitrate(bitrate);
        builder.setQuality(profile);
        builder.setSampleRate(sampleRate);
        builder.setContext(context);
        builder.setProgressScale(progressScale);
        builder.setSizeLimit(sizeLimit);
        builder.setOutputDuration(outputDuration);
        return builder;
    }

    /**
     * Takes the source duration in microseconds. Example: startMicros 2,000,000, endMicros unset
     * (Long.MAX_VALUE) and outputDuration 10,000,000 give endMicros 10,000,000, a period of
     * 8,000,000 and outputDuration 8,000,000. With startMicros 0 and endMicros 5,000,000, the
     * result is 5,000,000.
     */
    public void updateOutputDuration(long outputDuration) {
        if (endMicros == Long.MAX_VALUE) {
            endMicros = outputDuration;
        }
        if (lastTimestamp == Long.MAX_VALUE) {
            lastTimestamp = outputDuration;
        }
        long outPeriod = endMicros - startMicros;
        // Keeps the smaller of the window length and the source duration, so a window that runs
        // past the end of the source is clipped.
        this.outputDuration = outPeriod <= outputDuration ? outPeriod : outputDuration;
    }

    /**
     * Each setter stores its value and returns the builder for chaining; quality becomes the
     * config's profile.
     */
    public static final class Builder {

        private Context context;
        private boolean enabled = true;
        private boolean copyAudio = true;
        private boolean trimSilence = false;
        private int channelCount = 2;
        private int bitrate = 96 * 1024;
        private int quality = 5;
        private int sampleRate = 44100;
        private long startOffset = 0;
        /**
         * Passed to the constructor as lastTimestamp; the Long.MAX_VALUE default is later replaced
         * by updateOutputDuration.
         */
        private long stopMicros = Long.MAX_VALUE;
        private long startMicros = 0;
        private long endMicros = Long.MAX_VALUE;
        private long outputDuration = 0;
        private long sizeLimit = 0;

        private String sourcePath;
        private String mimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
        private int progressScale = 100;


        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public AudioConfig build() {
            return new AudioConfig(context, enabled, copyAudio, sourcePath, startMicros, endMicros,
                    mimeType, channelCount, bitrate, quality, sampleRate, outputDuration, startOffset,
                    stopMicros, progressScale, trimSilence, sizeLimit);
        }

        public Builder setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCopyAudio(boolean copyAudio) {
            this.copyAudio = copyAudio;
            return this;
        }

        public Builder setOutputDuration(long outputDuration) {
            this.outputDuration = outputDuration;
            return this;
        }

        public Builder setEndMicros(long endMicros) {
            this.endMicros = endMicros;
            return this;
        }

        public Builder setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setSizeLimit(long sizeLimit) {
            this.sizeLimit = sizeLimit;
            return this;
        }

        public Builder setTrimSilence(boolean trimSilence) {
            this.trimSilence = trimSilence;
            return this;
        }

        public Builder setStartMicros(long startMicros) {
            this.startMicros = startMicros;
            return this;
        }

        public Builder setStopMicros(long stopMicros) {
            this.stopMicros = stopMicros;
            return this;
        }

        public Builder setStartOffset(long mStartOffset) {
            this.startOffset = mStartOffset;
            return this;
        }

        public Builder setProgressScale(int progressScale) {
            this.progressScale = progressScale;
            return this;
        }
    }
}
