/*
 * Adapts CameraView's CameraListener callbacks to a list of CameraEventListeners, calling each
 * listener in list order. Errors with reason 4 or 5 are not forwarded.
 */
package com.dalveren.multifunctionalcamera.listener;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;

import java.util.List;

/**
 * Forwards CameraView events to each CameraEventListener.
 */
public class DelegatingCameraListener extends CameraListener {
    /**
     * Kept by reference, so later changes the caller makes to this list affect which listeners are
     * called.
     */
    private List<CameraEventListener> listeners;

    public DelegatingCameraListener(List<CameraEventListener> listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onCameraOpened(CameraOptions options) {
        for (CameraEventListener listener : listeners) {
            listener.onOpened();
        }
    }

    @Override
    public void onCameraClosed() {
        for (CameraEventListener listener : listeners) {
            listener.onClosed();
        }
    }

    @Override
    public void onCameraError(CameraException exception) {
        switch (exception.getReason()) {
            // Reasons 4 and 5 return without notifying anyone; every other reason reaches all
            // listeners.
            case 4:
            case 5:
                return;
            default:
                for (CameraEventListener listener : listeners) {
                    listener.onError(exception);
                }
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        for (CameraEventListener listener : listeners) {
            listener.onOrientationChanged(orientation);
        }
    }
}
