/*
 * Contract for a frame capturer: initialize with a texture helper, context and listener, start
 * capture at a width, height and frame rate, stop (which may throw InterruptedException) and
 * dispose.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

import android.content.Context;

import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;

public interface CameraCapturer {
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    void initialize(SurfaceTextureHelper2 surfaceTextureHelper,
            Context applicationContext, CapturerListener capturerListener);

}
