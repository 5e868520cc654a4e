/*
 * Value type for a camera preview mode: width, height and an FpsRange. Equality, hashing and the
 * text form all cover these three fields, so instances can serve as set or map keys. Byte sizes of
 * frames are computed only for NV21, the format getFrameSize assumes.
 */
package com.dalveren.sz.mediacamera.contracts;

import android.graphics.ImageFormat;

/**
 * 存储camera支持的分辨率宽高大小、FPS大小
 */
public class PreviewSize {
    public final int width;
    public final int height;
    /**
     * Must be non-null, because equals and hashCode dereference it.
     */
    public final FpsRange fpsRange;

    public PreviewSize(int width, int height, FpsRange fpsRange) {
        this.width = width;
        this.height = height;
        this.fpsRange = fpsRange;
    }

    /**
     * 计算一帧的字节数，仅支持NV21格式
     */
    public static int calculateFrameSize(int width, int height, int imageFormat) {
        if (imageFormat == ImageFormat.NV21) {
            // NV21 uses 12 bits per pixel, so 1280x720 gives 1280 * 720 * 12 / 8 = 1382400 bytes.
            // The multiplication runs in int before the division.
            return width * height * ImageFormat.getBitsPerPixel(imageFormat) / 8;
        } else {
            throw new UnsupportedOperationException("Don't know how to calculate "
                    + "the frame size of non-NV21 image formats.");
        }
    }

    public int getFrameSize() {
        return calculateFrameSize(width, height, ImageFormat.NV21);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PreviewSize)) {
            return false;
        }
        PreviewSize otherSize = (PreviewSize) other;
        return (width == otherSize.width && height == otherSize.height && fpsRange.equals(otherSize.fpsRange));
    }

    @Override
    public int hashCode() {
        // Int arithmetic may wrap for large sizes, but equal objects still hash to the same value.
        return (width * 65497 + height) * 251 + 1 + fpsRange.hashCode();
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + fpsRange;
    }

    /**
     * 记录支持的最小和最大FPS
     */
    public static class FpsRange {
        /**
         * These are mutable, so changing them after a PreviewSize has been put in a hash set
         * changes its hash and can lose the entry.
         */
        public int minFps;
        public int maxFps;

        public FpsRange(int minFps, int maxFps) {
            this.minFps = minFps;
            this.maxFps = maxFps;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof FpsRange)){
                return false;
            }
            FpsRange fr = (FpsRange) other;
            return minFps == fr.minFps && maxFps == fr.maxFps;
        }

        @Override
        public int hashCode() {
            return minFps * 65537 + 1 + maxFps;
        }

        @Override
        public String toString() {
            // Values are printed divided by 1000, so a range of 15000 and 30000 shows as
            // [15.0:30.0].
            return "[" + ((float) minFps / 1000f)
                    + ":" + ((float) maxFps) / 1000f + "]";
        }
    }
}
