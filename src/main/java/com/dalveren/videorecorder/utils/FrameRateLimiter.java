package com.dalveren.videorecorder.utils;

/**
 * Thins a decoded stream of sourceFps frames a second to about targetFps: shouldRender() is asked
 * once per frame in order and answers true for the frames to keep, spread evenly (every frame when
 * the target is not lower than the source).
 */
public class FrameRateLimiter {

    private final int sourceFps;
    private final int targetFps;
    private long frameIndex;
    private long keptFrames;

    public FrameRateLimiter(int sourceFps, int targetFps) {
        this.sourceFps = sourceFps;
        this.targetFps = targetFps;
    }

    public boolean shouldRender() {
        if (sourceFps <= 0 || targetFps <= 0 || targetFps >= sourceFps) {
            frameIndex++;
            return true;
        }
        // The frames to keep up to this one: floor((index + 1) * target / source).
        long due = (frameIndex + 1) * targetFps / sourceFps;
        frameIndex++;
        if (due > keptFrames) {
            keptFrames = due;
            return true;
        }
        return false;
    }
}
