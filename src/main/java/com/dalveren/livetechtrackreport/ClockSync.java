/*
 * Estimates server time from one recorded pair of server time and elapsedRealtime. It advances
 * with the monotonic boot clock, so later changes to the device's wall clock don't shift it.
 */
package com.dalveren.livetechtrackreport;

import android.os.SystemClock;

public class ClockSync {
    private static long baseTime = 0;
    private static long elapsedBase = 0;

    public static void setSyncTimes(long realTime, long elapsedTime) {
        baseTime = realTime;
        elapsedBase = elapsedTime;
    }

    public static long getServerTime() {
        if (baseTime > 0 && elapsedBase > 0) {
            return baseTime + (SystemClock.elapsedRealtime() - elapsedBase);
        }
        return System.currentTimeMillis(); // 如果是0，认为是没有校准过
    }
}
