/*
 * Mutable, chainable holder for encoder settings: each setter returns this, and the getters expose
 * dimension, frame rate, bitrates and degradation preference. The defaults are VGA at 15 fps, a
 * GOP of 45, degradation preference 3 and all three bitrates at -1, which setBitrates treats as
 * unset. The GOP is stored and printed by toString but has no getter.
 */
package com.dalveren.sszrtc.video;

import com.dalveren.sszrtc.utils.LogUtils2;

public final class VideoEncoderConfiguration {
    private VideoDimension dimension = VideoDimension.VGA;
    private int maxBitsPs = -1;
    private int minBitsPs = -1;
    private int startBitsPs = -1;
    private int frameRate = 15;
    private int gop = 45;
    private int degradationPreference = 3;

    public VideoDimension getDimension() {
        return dimension;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getMaxBitsPs() {
        return maxBitsPs;
    }

    public int getMinBitsPs() {
        return minBitsPs;
    }

    public int getStartBitsPs() {
        return startBitsPs;
    }

    public int getDegradationPreference() {
        return degradationPreference;
    }

    /**
     * Each value is clamped on its own and no order between min, start and max is checked; for
     * example setBitrates(-5, 2000, 0) stores min -1, max 2000 and start 0.
     */
    public VideoEncoderConfiguration setBitrates(int min, int max, int start) {
        // Values below -1 are clamped to -1 (unset).
        if (min < -1) {
            min = -1;
        }

        if (max < -1) {
            max = -1;
        }

        if (start < -1) {
            start = -1;
        }

        minBitsPs = min;
        maxBitsPs = max;
        startBitsPs = start;
        return this;
    }

    public VideoEncoderConfiguration setDimension(VideoDimension dimension) {
        this.dimension = dimension;
        return this;
    }

    public VideoEncoderConfiguration setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public VideoEncoderConfiguration setGop(int gop) {
        // The warning is logged on every call, including for invalid values, before the value is
        // normalized.
        LogUtils2.warn("VideoEncoderConfiguration", "Change GOP to " + gop + " not supported for now.");

        // A zero or negative GOP falls back to the default of 45; for example setGop(0) stores 45.
        if (gop <= 0) {
            gop = 45;
        }

        this.gop = gop;
        return this;
    }

    public VideoEncoderConfiguration setDegradationPreference(int degradationPreference) {
        LogUtils2.info("VideoEncoderConfiguration", "setVideoDegradationPreference, preference: " + degradationPreference);
        this.degradationPreference = degradationPreference;
        return this;
    }

    @Override
    public String toString() {
        return "VideoEncoderConfiguration{" +
                "mDimension=" + dimension +
                ", mMaxBitsPs=" + maxBitsPs +
                ", mMinBitsPs=" + minBitsPs +
                ", mStartBitsPs=" + startBitsPs +
                ", mFrameRate=" + frameRate +
                ", mGop=" + gop +
                ", mVideoDegradationPreference=" + degradationPreference +
                '}';
    }
}
