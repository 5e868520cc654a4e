/*
 * Video encoder settings built through Builder and copied back with newBuilder. Before
 * constructing, build applies two overrides. With enableHighResolutionCapture on (the default),
 * width and height are replaced by SSZCommonUtils' values for resolution index 2, discarding
 * setWidth and setHeight. With the main-profile flag on, profile is forced to 2 and level to 1024.
 * The private constructor then derives realWidth and realHeight, swapping width and height
 * depending on mobileOrientation and homeOrientation. A config rebuilt from newBuilder goes
 * through build again, so both overrides apply again.
 */
package com.dalveren.sz.yasea.contract;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import com.dalveren.sz.yasea.util.SSZCommonUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SSZVideoConfig {
    public static final int QUALITY_STANDARD = 0;
    public static final int QUALITY_MEDIUM = 1;
    public static final int QUALITY_HIGH = 2;
    public static final int QUALITY_SUPER_HIGH = 3;

    /** @hide */
    @IntDef({
            QUALITY_STANDARD, QUALITY_MEDIUM, QUALITY_HIGH, QUALITY_SUPER_HIGH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Quality {
    }

    /**
     * These tags are separate from SSZAudioConfig's codec tags, which reuse the value 0x01 for
     * AAC.
     */
    public static final int CODEC_H264 = 0x01;
    public static final int CODEC_H265 = 0x02;
    public static final int CODEC_VP9 = 0x03;
    public static final int CODEC_AVS = 0x04;


    /** @hide */
    @IntDef({
            CODEC_H264, CODEC_H265, CODEC_VP9, CODEC_AVS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodecType {
    }


    /** @hide */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeOrientation {
    }

    public final int codec;
    public final int profile;
    public final int level;
    public final int gop;
    public final int bitrate;
    public final int maxBitrate;
    public final int minBitrate;
    public final int frameRate;

    /**
     * realWidth and realHeight are width and height, possibly swapped; they are set only in the
     * constructor and newBuilder never copies them.
     */
    public final int width, height,realWidth,realHeight;
     /**
      * These fields are not final and can be changed after build; newBuilder copies their current
      * values.
      */
     public int quality ;
     public boolean autoAdjustBitrate;
     public int autoAdjustStrategy;
     public String x264present;
    /**
     * These flags are private and have no getters here; only newBuilder carries them outside the
     * instance.
     */
    private boolean enableHighResolutionCapture=true;
    private boolean enableVideoHardEncoderMainProfile=false;
    private boolean enableVideoEncoderXMirror=false;

    public int encoderType;
    public boolean enableBlackList;
    public final int homeOrientation;
    public final int mobileOrientation;
    public final Bitmap pauseImg;

    /**
     * width and height passed here are the values after build's overrides; the copied
     * enableHighResolutionCapture makes the next build replace them again.
     */
    public Builder newBuilder() {
        return new Builder()
                .setCodeC(codec)
                .setProfile(profile)
                .setLevel(level)
                .setGop(gop)
                .setBitrate(bitrate)
                .setMaxBitrate(maxBitrate)
                .setMinBitrate(minBitrate)
                .setFramerate(frameRate)
                .setQuality(quality)
                .setWidth(width)
                .setHeight(height)
                .setX264Present(x264present)
                .useEncoderType(encoderType)
                .enableBlackList(enableBlackList)
                .setHomeOrientation(homeOrientation)
                .setMobileOrientation(mobileOrientation)
                .setAutoAdjustBitrate(autoAdjustBitrate)
                .setAutoAdjustStrategy(autoAdjustStrategy)
                .setEnableHighResolutionCapture(enableHighResolutionCapture)
                .setEnableVideoHardEncoderMainProfile(enableVideoHardEncoderMainProfile)
                .setEnableVideoEncoderXMirror(enableVideoEncoderXMirror)
                .setPauseImg(pauseImg);
    }


    private SSZVideoConfig(int codec, int profile, int level, int gop,
                           int bitrate, int maxBitrate, int minBitrate,
                           int frameRate, int width, int height,
                           boolean autoAdjustBitrate, int autoAdjustStrategy,
                           String x264present, int quality,
                           int encoderType, boolean enableBlackList, int homeOrientation,
                           int mobileOrientation, boolean enableHighResolutionCapture,boolean enableVideoHardEncoderMainProfile,boolean enableVideoEncoderXMirror, Bitmap pauseImg) {
        this.codec = codec;
        this.profile = profile;
        this.level = level;
        this.gop =gop;
        this.bitrate = bitrate;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        this.frameRate = frameRate;
        this.quality = quality;
        this.autoAdjustBitrate = autoAdjustBitrate;
        this.autoAdjustStrategy = autoAdjustStrategy;
        this.x264present = x264present;
        this.encoderType = encoderType;
        this.enableBlackList = enableBlackList;
        this.homeOrientation = homeOrientation;
        this.mobileOrientation = mobileOrientation;
        this.enableHighResolutionCapture=enableHighResolutionCapture;
        this.enableVideoHardEncoderMainProfile=enableVideoHardEncoderMainProfile;
        this.enableVideoEncoderXMirror=enableVideoEncoderXMirror;
        this.pauseImg = pauseImg;
        this.width = width;
        this.height = height;
        // 根据手机方向和home方向决定是否交换宽高
        if (mobileOrientation == 0 || mobileOrientation == 180) {
            if (homeOrientation == 2 || homeOrientation==0) {
                this.realWidth = height;
                this.realHeight = width;
            } else {
                this.realWidth = width;
                this.realHeight = height;
            }
        } else if (mobileOrientation == 90 || mobileOrientation == 270) {
            if (homeOrientation == 1 || homeOrientation==3) {
                this.realWidth = height;
                this.realHeight = width;
            } else {
                this.realWidth = width;
                this.realHeight = height;
            }
        } else {
            this.realWidth = width;
            this.realHeight = height;
        }
    }

    /**
     * Collects the settings with defaults; homeRotation is passed on as the config's
     * homeOrientation.
     */
    public static final class Builder {
        private int codec = CODEC_H264;
        private int profile = 1;
        private int level = 1024;
        /**
         * The default gop of 48 is twice the default frame rate of 24.
         */
        private int gop = 48;
        /**
         * 1200 * 1024 = 1228800, and maxBitrate is 2000 * 1024 = 2048000. minBitrate is written as
         * plain 500000, with no 1024 factor.
         */
        private int bitrate = 1200 * 1024;
        private int maxBitrate = 2000 * 1024;
        private int minBitrate = 500000;
        private int frameRate = 24;
        /**
         * These defaults only take effect when enableHighResolutionCapture is false, since build
         * replaces them otherwise.
         */
        private int width = 360;
        private int height = 640;
        private String x264present = "veryfast";
        private boolean autoAdjustBitrate = false;
        private int autoAdjustStrategy = -1;
        private int quality = QUALITY_STANDARD;
        private int encoderType = 0;
        private boolean enableBlackList = true;
        /**
         * With mobileOrientation 0 and homeRotation 1, the constructor keeps width and height
         * unswapped.
         */
        private int homeRotation = 1;
        private int mobileOrientation = 0;
        private boolean enableHighResolutionCapture=true;
        private boolean enableVideoHardEncoderMainProfile=false;
        private boolean enableVideoEncoderXMirror=false;
        private Bitmap pauseImg;

        public Builder() {
        }

        /**
         * Writes the overrides into the Builder's own fields, so this Builder keeps the replaced
         * width, height, profile and level for any later build.
         */
        public SSZVideoConfig build() {
            if (enableHighResolutionCapture) {
                width = SSZCommonUtils.getWidthByResolutionIndex(2);
                height = SSZCommonUtils.getHeightByResolutionIndex(2);
            }
            // This overrides any setProfile or setLevel value; the level forced here is the same
            // as the default level.
            if (enableVideoHardEncoderMainProfile){
                profile = 2;
                level = 1024;
            }
            // homeRotation fills the homeOrientation parameter; the argument order must match the
            // private constructor's exactly.
            return new SSZVideoConfig(codec, profile, level, gop, bitrate, maxBitrate, minBitrate,
                    frameRate, width, height, autoAdjustBitrate, autoAdjustStrategy, x264present,
                    quality, encoderType, enableBlackList, homeRotation,
                    mobileOrientation, enableHighResolutionCapture,enableVideoHardEncoderMainProfile,enableVideoEncoderXMirror, pauseImg);
        }


        public Builder setCodeC(int codec) {
            this.codec = codec;
            return this;
        }

        public Builder setProfile(int profile) {
            this.profile = profile;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setGop(int gop) {
            this.gop = gop;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setMaxBitrate(int maxBitrate) {
            this.maxBitrate = maxBitrate;
            return this;
        }

        public Builder setMinBitrate(int minBitrate) {
            this.minBitrate = minBitrate;
            return this;
        }

        public Builder setFramerate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setX264Present(String x264present) {
            this.x264present = x264present;
            return this;
        }

        public Builder setPauseImg(Bitmap pauseImg) {
            this.pauseImg = pauseImg;
            return this;
        }


        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder useEncoderType(int encoderType) {
            this.encoderType = encoderType;
            return this;
        }

        public Builder enableBlackList(boolean enableBlackList) {
            this.enableBlackList = enableBlackList;
            return this;
        }

        /**
         * Stores into homeRotation, which build passes as homeOrientation; the constructor swaps
         * on 0 and 2 in portrait or on 1 and 3 in landscape.
         */
        public Builder setHomeOrientation(int homeRotation) {
            this.homeRotation = homeRotation;
            return this;

        }

        public Builder setMobileOrientation(int mobileOrientation) {
            this.mobileOrientation = mobileOrientation;
            return this;

        }

        public Builder setAutoAdjustBitrate(boolean autoAdjustBitrate) {
            this.autoAdjustBitrate = autoAdjustBitrate;
            return this;

        }
        public Builder setAutoAdjustStrategy(int autoAdjustStrategy) {
            this.autoAdjustStrategy = autoAdjustStrategy;
            return this;

        }

        /**
         * Turning this off is the only way setWidth and setHeight values reach the config.
         */
        public Builder setEnableHighResolutionCapture(boolean enableHighResolutionCapture) {
            this.enableHighResolutionCapture = enableHighResolutionCapture;
            return this;

        }

        public Builder setEnableVideoHardEncoderMainProfile(boolean enableVideoHardEncoderMainProfile) {
            this.enableVideoHardEncoderMainProfile = enableVideoHardEncoderMainProfile;
            return this;

        }

        public Builder setEnableVideoEncoderXMirror(boolean enableVideoEncoderXMirror) {
            this.enableVideoEncoderXMirror = enableVideoEncoderXMirror;
            return this;

        }

    }
}
