package com.ixtefen.videolib.util;

import java.util.Locale;

/** The length of a video as its tiles show it. */
public final class VideoTimeUtil {

    private VideoTimeUtil() {
    }

    /**
     * A length in milliseconds as "m:ss", or "h:mm:ss" from one hour on; a part second counts as a
     * whole one (a 0.4 s clip shows 0:01), nothing or less shows 0:00.
     */
    public static String formatDuration(long durationMs) {
        long seconds = durationMs <= 0 ? 0 : (durationMs + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
