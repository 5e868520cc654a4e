/*
 * Interface through which a camera reports errors, disconnects, closing, opening by name and
 * first-frame counts.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

public interface CameraCallback {

    void onCameraError(String error);

    void onCameraDisconnected();

    void onCameraClosed();

    void onCameraOpening(String cameraName);

    void onFirstFrameAvailable(int camera1Frames, int camera2Frames);

}
