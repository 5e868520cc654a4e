package com.dalveren.sz.szcapturerkit.contracts;

/**
 * What a camera capture source tells its observer: start (with the display's rotation) and stop,
 * frames as bytes, and frames as textures of the capture thread's shared EGL context.
 */
public interface FrameCaptureObserver {

    void onCapturerStarted(boolean success, int displayRotation);

    void onCapturerStopped();

    void onFrame(byte[] data, int format, int width, int height, float[] transformMatrix, int rotation, long timestampNs);

    void onRenderFrame(int textureId, int fbo, int width, int height, float[] transformMatrix, int rotation, long timestampNs);
}
