package com.dalveren.sz.szcapturerkit.contracts;

import android.content.Context;

import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;

/**
 * A camera that captures into the SurfaceTexture of a capture thread and reports to an observer.
 */
public interface CameraCaptureSource {

    /** Told when a camera switch is done or failed. */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }

    void initialize(SurfaceTextureHelper2 captureThread, Context context, FrameCaptureObserver observer);

    void startCapture(int width, int height, int fps);

    void stopCapture() throws InterruptedException;

    void dispose();

    void switchCamera(CameraSwitchHandler handler);

    boolean turnOnFlashLight(boolean on);

    void takeSnapshot(SnapshotCallback callback, boolean includeRender, boolean mirrored);
}
