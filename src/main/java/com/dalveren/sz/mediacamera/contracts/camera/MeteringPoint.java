package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * A focus/metering point on the preview, in 0..1 coordinates of its width and height, for
 * ISSZMediaCameraSession.focusAt; the callers in the tree pass null and give the point as x, y.
 */
public class MeteringPoint {
    public final float x;
    public final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
