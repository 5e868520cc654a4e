package com.dalveren.sz.yasea.qos;

/**
 * The push resolutions and what the QoS assigns to each: size, frame rate, bitrate range and
 * adjust step (kbps). Levels 0-2 are portrait (360p, 540p, 720p), 3-5 the same in landscape.
 */
public final class SSZQoSUtil {

    private static final int[] SHORT_SIDE = {360, 540, 720};
    private static final int[] LONG_SIDE = {640, 960, 1280};
    private static final int[] FPS = {15, 18, 18};
    private static final int[] MIN_BITRATE = {300, 600, 1000};
    private static final int[] MAX_BITRATE = {800, 1500, 1800};
    private static final int[] STEP = {50, 100, 100};

    private SSZQoSUtil() {
    }

    private static int base(int level) {
        int b = level % 3;
        return b < 0 ? 0 : b;
    }

    private static boolean isLandscape(int level) {
        return level >= 3;
    }

    public static int getWidthOfVideoResolution(int level) {
        return isLandscape(level) ? LONG_SIDE[base(level)] : SHORT_SIDE[base(level)];
    }

    public static int getHeightOfVideoResolution(int level) {
        return isLandscape(level) ? SHORT_SIDE[base(level)] : LONG_SIDE[base(level)];
    }

    public static int getFpsOfVideoResolution(int level) {
        return FPS[base(level)];
    }

    public static int getMinBitrate(int level) {
        return MIN_BITRATE[base(level)];
    }

    public static int getMaxBitrate(int level) {
        return MAX_BITRATE[base(level)];
    }

    public static int getBitrateChangeStep(int level) {
        return STEP[base(level)];
    }

    /** The level whose picture size is closest to {@code pixels}. */
    public static int getResolutionFromPixels(boolean isPortrait, int pixels) {
        int best = 0;
        long bestDiff = Long.MAX_VALUE;
        for (int i = 0; i < SHORT_SIDE.length; i++) {
            long diff = Math.abs((long) SHORT_SIDE[i] * LONG_SIDE[i] - pixels);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = i;
            }
        }
        return isPortrait ? best : best + 3;
    }

    /** The highest level whose minimum bitrate {@code bitrate} (kbps) reaches. */
    public static int getResolutionByVideoBitrate(boolean isPortrait, int bitrate) {
        int level = 0;
        for (int i = 0; i < MIN_BITRATE.length; i++) {
            if (bitrate >= MIN_BITRATE[i]) {
                level = i;
            }
        }
        return isPortrait ? level : level + 3;
    }
}
