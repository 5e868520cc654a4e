package com.dalveren.sz.mediacamera.audio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackClockTest {

    @Test
    public void aSpeedChangeActsOnlyFromThenOn() {
        PlaybackClock clock = new PlaybackClock();
        clock.reset();
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        clock.speed = 2f;
        clock.update();
        assertEquals(100_000L, clock.position);

        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        clock.update();
        assertEquals(300_000L, clock.position);
    }
}
