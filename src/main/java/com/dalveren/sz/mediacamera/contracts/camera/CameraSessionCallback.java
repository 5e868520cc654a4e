/*
 * Receives a camera session's lifecycle events and its frames. A frame arrives either as a byte
 * array with rotation, crop offset, timestamp and extra info, or as a texture id with a matrix and
 * matrix type. Every event names the session it came from.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

import com.dalveren.sz.math.SSZMatrix4;

public interface CameraSessionCallback {
    void onCameraOpening();
    void onSessionStarted(ISSZMediaCameraSession session);
    void onSessionError(ISSZMediaCameraSession session, String errorMessage);
    void onSessionStopped(ISSZMediaCameraSession session);
    void onFrameAvailable(ISSZMediaCameraSession session, byte[] rgbaFrame, int width, int height,
            int rotation, int cropX, long timestampNs, FrameInfo additionalInfo);

    void onFrameMatrixAvailable(ISSZMediaCameraSession session, int width, int height, int rotation, int textureId, SSZMatrix4 matrix, int matrixType, long timestampNs);
}
