/*
 * Formats durations as minutes and seconds, formats times through BBTimeHelper with the fixed
 * country code CO, and serves BBTimeHelper's current time in seconds as a ClockSource.
 */
package com.dalveren.app.util;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.arch.network.util.ClockSource;

public class TimeFormatter implements ClockSource {

    private static final String countryCode = "CO";

    public static String formatTime(long time) {
        // Milliseconds are cut to whole seconds before formatting.
        return BBTimeHelper.formatTime((int) (time / 1000), countryCode);
    }

    public static String formatSeconds(int totalSecs) {
        int minutes = totalSecs / 60;
        int seconds = totalSecs % 60;
        // Seconds are padded to two digits; e.g. 125 gives 2:05, and 3600 gives 60:00 since hours
        // are not split out.
        return minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
    }

    public static String formatMillis(long millis) {
        // Rounds to the nearest second; e.g. 1500 ms gives 0:02 and 1499 ms gives 0:01.
        return formatSeconds(Math.round((float) millis / 1000));
    }

    @Override
    public int now() {
        return BBTimeHelper.currentTimeSeconds();
    }
}
