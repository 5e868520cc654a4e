package com.dalveren.sz.mediaplayer.player.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackMetricsCollectorTest {

    @Test
    public void rendererReportsBecomePlayerEventsOnce() {
        List<Integer> events = new ArrayList<>();
        PlaybackMetricsCollector collector = new PlaybackMetricsCollector(
                new Handler(Looper.getMainLooper()), new PlayerEventListener() {
                    @Override
                    public void onNetStatus(Bundle bundle) {
                    }

                    @Override
                    public void onEvent(int code, Bundle bundle) {
                        events.add(code);
                    }
                });
        // 2003 on the first key frame queued, not before and not again.
        collector.onVideoInputQueued(ByteBuffer.allocate(10), 0, false);
        collector.onVideoInputQueued(ByteBuffer.allocate(10), 40_000, true);
        collector.onVideoInputQueued(ByteBuffer.allocate(10), 80_000, true);
        // 3902 on the first frame out, 3903 on the second; once the first 2 s window gives a low
        // frame rate (1.5 fps), a frame over 800 ms after the last one is a stall: 2105.
        long us = 0;
        for (int i = 0; i < 3; i++, us += 1_000_000) {
            collector.onVideoOutputProcessed(us);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2003, 3902, 3903, 2105), events);
    }

    /** After resetVideoStats the video bitrate is measured from the next video buffer only. */
    @Test
    public void videoBitrateWindowRestartsOnReset() {
        PlaybackMetricsCollector collector = new PlaybackMetricsCollector(
                new Handler(Looper.getMainLooper()), null);
        collector.onVideoInputQueued(ByteBuffer.allocate(1000), 0, true);
        collector.resetVideoStats();
        collector.onVideoInputQueued(ByteBuffer.allocate(1000), 10_000_000, true);
        collector.onVideoInputQueued(ByteBuffer.allocate(1000), 12_000_000, true);
        // 2000 bytes over 2 s: 8000 bits/s.
        assertEquals(8000f, collector.getVideoBitrate(), 0.01f);
    }
}
