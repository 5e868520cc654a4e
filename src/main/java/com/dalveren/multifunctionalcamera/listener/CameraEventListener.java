/*
 * Base class for camera open, close, error and orientation callbacks, with empty defaults so
 * subclasses override only what they need.
 */
package com.dalveren.multifunctionalcamera.listener;

import com.otaliastudios.cameraview.CameraException;

public abstract class CameraEventListener {
    public void onOpened() {}
    public void onClosed() {}
    public void onError(CameraException exception) {}
    public void onOrientationChanged(int deviceOrientation) {}
}
