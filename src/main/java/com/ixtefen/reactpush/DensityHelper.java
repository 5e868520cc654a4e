/*
 * Holds process-wide settings and hooks as public static fields, and maps a display scale factor
 * to one of four supported density buckets. Each lookup first snaps the input to a supported scale
 * through closestDensityScale, then picks a folder name or suffix string for that bucket. The
 * logger, tracker and status callback start as implementations that do nothing and can be
 * reassigned by callers; resetStatusCallback puts back a fresh no-op status callback.
 */
package com.ixtefen.reactpush;

import com.ixtefen.reactpush.util.AnalyticsTracker;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.util.Status;
import com.ixtefen.reactpush.util.StatusLogger;
import com.google.gson.Gson;

public class DensityHelper {
    public static Gson gson = new Gson();
    public static boolean enabled = true;
    /**
     * Must stay in ascending order, since closestDensityScale returns the first entry not below
     * the input; the lookups below only name 1.0, 1.5 and 2.0, so any other entry lands in their
     * final else branch.
     */
    public static float[] densityScales = new float[]{1.0F, 1.5F, 2.0F, 3.0F};
    public static Logger2 logger = new Logger2() {
        @Override
        public void debug(String message) {
        }

        @Override
        public void error(Throwable error) {
        }

        @Override
        public void info(String message) {
        }
    };
    public static AnalyticsTracker eventTracker = new AnalyticsTracker() {
        @Override
        public void trackEvent(String category, String action, String label, boolean async, String sessionId) {
        }

        @Override
        public void trackProgress(String extraId, boolean finished, long finishTimeMs, long totalElapsedTime) {
        }

        @Override
        public void trackError(String extraId, String causeMessage, boolean async, String sessionId) {
        }

        @Override
        public void trackDownloadProgress(String trackId, boolean finished, long totalElapsedTime, long totalDownloadSizeByte, long avgSpeedByteSec, int totalFilesDownloaded) {
        }

        @Override
        public void trackFailure(String extraId, String causeMessage, boolean async, String sessionId) {
        }
    };
    public static StatusLogger statusCallback = createStatusCallback();

    private static StatusLogger createStatusCallback() {
        return new StatusLogger() {
            @Override
            public void log(String message, Status level) {
            }

            @Override
            public void info(String message) {
            }
        };
    }

    /**
     * Returns the smallest supported scale not below the given one, or the largest supported scale.
     */
    private static float closestDensityScale(float inputScale) {
        // Example: 1.3 passes 1.0 and returns 1.5, while 0.75 returns 1.0.
        for (float scale : densityScales) {
            if (scale >= inputScale) {
                return scale;
            }
        }

        // Reached when the input exceeds every entry or is NaN, so 4.0 gives 3.0.
        return densityScales[densityScales.length - 1];
    }

    public static void resetStatusCallback() {
        statusCallback = createStatusCallback();
    }

    public static String getDensityFolder(float scale) {
        float scaling = closestDensityScale(scale);
        // Exact float equality works because scaling is always one of the array's own values, so
        // 1.3 becomes 1.5 and yields hdpi.
        if (scaling == 1.0F) {
            return "mdpi";
        } else if (scaling == 1.5F) {
            return "hdpi";
        } else if (scaling == 2.0F) {
            return "xhdpi";
        } else {
            return "xxhdpi";
        }
    }

    public static String getResourceSuffix(float scale) {
        float scaling = closestDensityScale(scale);
        if (scaling == 1.0F) {
            return "1x";
        } else if (scaling == 1.5F) {
            return "1.5x";
        } else if (scaling == 2.0F) {
            return "2x";
        } else {
            return "3x";
        }
    }

    /**
     * Uses the same buckets as getResourceSuffix, but writes the 1.5 bucket with a hyphen instead
     * of a dot.
     */
    public static String getImageScaleName(float scale) {
        float scaling = closestDensityScale(scale);
        if (scaling == 1.0F) {
            return "1x";
        } else if (scaling == 1.5F) {
            return "1-5x";
        } else if (scaling == 2.0F) {
            return "2x";
        } else {
            return "3x";
        }
    }
}
