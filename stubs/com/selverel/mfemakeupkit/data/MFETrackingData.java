/*
 * Stand-in for the SelveRel makeup kit's face-tracking data (the kit's tracker is native and not
 * served): the frame it was taken from, its size, and the face landmarks found in it (x, y pairs in
 * the frame's pixels; none when no face was found).
 */
package com.selverel.mfemakeupkit.data;

public class MFETrackingData {
    public final long timestamp;
    public final int frameWidth;
    public final int frameHeight;
    private final float[] landmarks;

    public MFETrackingData(long timestamp, int frameWidth, int frameHeight, float[] landmarks) {
        this.timestamp = timestamp;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.landmarks = landmarks == null ? new float[0] : landmarks.clone();
    }

    public boolean hasFace() {
        return landmarks.length > 0;
    }

    public float[] getLandmarks() {
        return landmarks.clone();
    }
}
