package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * Listener the camera controller and the publisher are given (CameraController.setCaptureConfig,
 * MediaPublisher.setCameraListener); it hears how a camera switch ended. The media SDK's camera
 * switch wrapper and take page implement it.
 */
public interface CameraFrameListener {

    /** The switch finished; isFrontCamera tells which camera now runs. */
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorMsg);
}
