package com.dalveren.multifunctionalcamera.state;

/**
 * A use case whose kind the camera view hands out (FunctionalCameraView.getState), so that
 * commands can tell what the running function does.
 */
public interface CameraState {
}
