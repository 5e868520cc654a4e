/*
 * Static helpers whose parameters mirror the four CapturerListener callbacks: frame, frame matrix,
 * status and stopped. None of them reads its arguments or calls the listener, so events reach a
 * listener only when it is called directly.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

import com.dalveren.sz.math.SSZMatrix4;

/**
 * No-op callback hooks for {@link CapturerListener}.
 */
public final class CapturerCallbacks {

    public static void dispatchFrame(CapturerListener callback, byte[] data, int offsetX, int offsetY,
            int width, int height, long timestampNs, FrameInfo frameInfo) {
    }

    public static void dispatchFrameMatrix(CapturerListener callback, int offsetX, int offsetY,
            int width, int height, SSZMatrix4 transform, int origin, long timestampNs) {
    }

    public static void dispatchStatus(CapturerListener callback, boolean started, int status) {
    }

    public static void dispatchStopped(CapturerListener callback) {
    }
}
