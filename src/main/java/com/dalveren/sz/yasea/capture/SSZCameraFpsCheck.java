package com.dalveren.sz.yasea.capture;

import android.os.SystemClock;

/**
 * Watches the frame rate the camera delivers after a start (reset). Each drawn frame calls once();
 * after a three-second window it answers true a single time when fewer than 15 frames a second
 * came, so the source can lighten its filter work.
 */
class SSZCameraFpsCheck {

    private static final long WINDOW_MS = 3000;
    private static final int MIN_FPS = 15;

    private long startTime = -1;
    private int frames;
    private boolean checked;

    void reset() {
        startTime = -1;
        frames = 0;
        checked = false;
    }

    boolean once() {
        if (checked) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (startTime < 0) {
            startTime = now;
            return false;
        }
        frames++;
        long elapsed = now - startTime;
        if (elapsed < WINDOW_MS) {
            return false;
        }
        checked = true;
        return frames * 1000L / elapsed < MIN_FPS;
    }
}
