package com.dalveren.sz.mediaplayer.player.loadcontrollers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CachingLoadControlTest {

    /** After a rebuffer raises the start target, loading goes on below it instead of stalling. */
    @Test
    public void loadingContinuesBelowRaisedStartTarget() {
        CachingLoadControl control =
                new CachingLoadControl(new DefaultAllocator(true, 65536), true, 1000, 3000, 1000, 1000);
        control.onPrepared();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Rebuffering with nothing buffered raises the start target from 1.0 s to 1.5 s.
        assertFalse(control.shouldStartPlayback(0, 1f, true, C.TIME_UNSET));

        assertFalse(control.shouldStartPlayback(800_000, 1f, false, C.TIME_UNSET));
        assertTrue(control.shouldContinueLoading(0, 800_000, 1f));
    }
}
