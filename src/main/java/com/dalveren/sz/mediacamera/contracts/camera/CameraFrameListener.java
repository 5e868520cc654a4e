package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * Listener for the camera's front/back switch (CameraController.setCaptureConfig,
 * MediaPublisher.setCameraListener): told the facing when a switch is done (true: front), or why it
 * failed. The media SDK's camera switch wrapper forwards both to the screen's listener.
 */
public interface CameraFrameListener {
    void onCameraSwitchDone(boolean facing);

    void onCameraSwitchError(String errorMsg);
}
