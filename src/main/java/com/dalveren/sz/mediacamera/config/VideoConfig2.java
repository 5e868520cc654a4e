/*
 * Video encoder settings that default to H.264/AVC baseline. They are produced by
 * VideoConfigBuilder, because the constructor is private. The builder holds a default for every
 * setting, and build() passes them by position into that constructor. The fields from mimeType to
 * frameRate are final. preset, bFrames and sequenceNumber can still change afterwards, and
 * sequenceNumber is volatile, so a write on one thread is seen by readers on others.
 */
package com.dalveren.sz.mediacamera.config;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

public class VideoConfig2 {
    public final String mimeType;
    public final int profile;
    public final int bufferSize;
    public final int keyFrameInterval;
    public final int bitrate;
    public final int maxBitrate;
    public final int minBitrate;
    public final int frameRate;
    public String preset;
    public int bFrames;

    public volatile int sequenceNumber;

    /**
     * Arguments are matched by position only, so any change to this parameter list must be
     * mirrored in the call inside build().
     */
    private VideoConfig2(final String mimeType, int profile, int bufferSize, int keyFrameInterval, int bitrate, final int videoBitRateDefault, final int videoBitRateDefault1, int maxBitrate, int minBitrate, int frameRate, final String presetDefault, int bFramesDefault, boolean lowDelayEnabled) {
        this.mimeType = mimeType;
        this.profile = profile;
        this.bufferSize = bufferSize;
        this.keyFrameInterval = keyFrameInterval;
        this.bitrate = bitrate;
        this.maxBitrate = maxBitrate;
        this.preset = presetDefault;
        this.bFrames = bFramesDefault;
        this.minBitrate = minBitrate;
        this.frameRate = frameRate;
    }

    public final static class VideoConfigBuilder {
        private String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        private int profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        private int bufferSize = 1024;

        private int keyFrameInterval = 48;
        private int bitrate = 2048000;
        private int maxBitrate = 2048000;
        private int minBitrate = 500000;

        private int frameRate = 24;
        private int width = 360;
        private int height = 640;

        private String preset = "veryfast";
        /**
         * bFrames stays 0 unless set. setBFrames here stores any value as given, unlike
         * MediaSettings.setBFrames, which clamps it to 0..3.
         */
        private int bFrames = 0;

        private boolean lowDelay = false;

        public VideoConfigBuilder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public VideoConfigBuilder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public VideoConfigBuilder setKeyFrameInterval(int keyFrameIntervalState) {
            this.keyFrameInterval = keyFrameIntervalState;
            return this;
        }

        public VideoConfigBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public VideoConfigBuilder setMaxBitrate(int maxBitrate) {
            this.maxBitrate = maxBitrate;
            return this;
        }

        public VideoConfigBuilder setMinBitrate(int minBitrate) {
            this.minBitrate = minBitrate;
            return this;
        }

        public VideoConfigBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public VideoConfigBuilder setBFrames(int bFrames) {
            this.bFrames = bFrames;
            return this;
        }

        public VideoConfig2 build() {

            // When lowDelay is set, profile is raised from Baseline to Main. This overwrites the
            // builder's own fields, so a later build() from the same builder also uses Main.
            if (lowDelay) {
                profile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
                bufferSize = 1024;
            }

            return new VideoConfig2(mimeType, profile, bufferSize, keyFrameInterval, bitrate, maxBitrate,
                    minBitrate,frameRate, width, height, preset, bFrames, lowDelay);
        }
    }
}
