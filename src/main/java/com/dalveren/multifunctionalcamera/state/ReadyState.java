package com.dalveren.multifunctionalcamera.state;

/**
 * A use case that waits, ready, and acts once each time it is started (one photo per take-photo
 * command).
 */
public interface ReadyState extends CameraState {
}
