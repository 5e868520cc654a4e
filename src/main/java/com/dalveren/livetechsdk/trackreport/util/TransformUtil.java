/*
 * Estimates the current server time from an offset to the monotonic elapsed-realtime clock. Until
 * updateServerTime has run, getCurrentServerTimestamp falls back to System.currentTimeMillis.
 */
package com.dalveren.livetechsdk.trackreport.util;

import android.os.SystemClock;

import com.dalveren.livetechtrackreport.ClockSync;
import com.dalveren.sz.log.AppLog;

public class TransformUtil {

    private static long sServerTimeOffset;

    private static boolean hasUpdateServerTime = false;

    public static void updateServerTime(long serverTime, long localTime) {
        // localTime must come from the elapsed-realtime clock (getLocalTime), because the offset
        // is later added to elapsedRealtime; e.g. server 1000000 and local 400 give an offset of
        // 999600.
        sServerTimeOffset = serverTime - localTime;
        hasUpdateServerTime = true;
        ClockSync.setSyncTimes(serverTime, localTime);
        AppLog.debug("LiveStreaming server-local-time offset " + sServerTimeOffset);
    }

    public static long getLocalTime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getCurrentServerTimestamp() {
        if (!hasUpdateServerTime) {
            return System.currentTimeMillis();
        }
        return SystemClock.elapsedRealtime() + sServerTimeOffset;
    }
}
