package com.dalveren.sz.mediacamera.audio.utils;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackClockTest {

    // Robolectric's clock is shared: another test's leftover thread may move it (SystemClock.sleep),
    // so each reading of the clock under test is bracketed by two of the test's own.
    private static long nowUs() {
        return SystemClock.elapsedRealtimeNanos() / 1000;
    }

    @Test
    public void aSpeedChangeActsOnlyFromThenOn() {
        PlaybackClock clock = new PlaybackClock();
        long resetFrom = nowUs();
        clock.reset();
        long resetTo = nowUs();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        clock.speed = 2f;
        long firstFrom = nowUs();
        clock.update();
        long firstTo = nowUs();
        long first = clock.position;
        assertTrue(first + " at speed 1", first >= firstFrom - resetTo && first <= firstTo - resetFrom);

        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        long secondFrom = nowUs();
        clock.update();
        long secondTo = nowUs();
        long second = clock.position - first;
        assertTrue(second + " at speed 2", second >= 2 * (secondFrom - firstTo) && second <= 2 * (secondTo - firstFrom));
    }
}
