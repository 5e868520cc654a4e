package com.dalveren.multifunctionalcamera.state;

/**
 * A use case that follows the camera's frames from start until stop (scanning, liveness check).
 */
public interface CameraStateListener extends CameraState {
}
