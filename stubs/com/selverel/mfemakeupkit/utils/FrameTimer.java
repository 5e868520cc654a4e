/*
 * Stand-in for the SelveRel makeup kit's frame timer (the kit is not served): milliseconds since the
 * timer was made, on the monotonic clock.
 */
package com.selverel.mfemakeupkit.utils;

import android.os.SystemClock;

public class FrameTimer {
    private final long start = SystemClock.elapsedRealtimeNanos();

    public long elapsedMillis() {
        return (SystemClock.elapsedRealtimeNanos() - start) / 1_000_000L;
    }
}
