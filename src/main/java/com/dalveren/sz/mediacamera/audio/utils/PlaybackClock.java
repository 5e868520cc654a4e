package com.dalveren.sz.mediacamera.audio.utils;

import android.os.SystemClock;

/**
 * A media clock for recording at a speed: from reset() on, {@link #position} (microseconds) runs
 * at {@link #speed} times wall time, so that a speed change only changes how fast it runs from then
 * on. The camera's frame source stamps the frames it records with it, the audio playback the blocks
 * it plays. update() brings position up to now; it is read after update().
 */
public class PlaybackClock {

    public volatile float speed = 1f;
    public long position;
    private long lastRealtimeUs = -1;
    private float appliedSpeed = 1f;

    public synchronized void reset() {
        position = 0;
        lastRealtimeUs = SystemClock.elapsedRealtimeNanos() / 1000;
        appliedSpeed = speed;
    }

    public synchronized void update() {
        long now = SystemClock.elapsedRealtimeNanos() / 1000;
        if (lastRealtimeUs < 0) {
            lastRealtimeUs = now;
        }
        position += (long) ((now - lastRealtimeUs) * appliedSpeed);
        lastRealtimeUs = now;
        appliedSpeed = speed;
    }
}
