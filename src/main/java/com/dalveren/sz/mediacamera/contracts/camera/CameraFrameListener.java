package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * Listener the camera controller and the publisher are given for the camera's frames
 * (CameraController.setCaptureConfig, MediaPublisher.setCameraListener). No caller in the tree
 * calls into it, so it declares nothing.
 */
public interface CameraFrameListener {
}
