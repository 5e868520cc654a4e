/*
 * Sits between the engine and an optional client listener. switchCamera registers this wrapper as
 * the engine's camera listener, and the done and error callbacks clear the switching flag before
 * forwarding to the client listener.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.apis.MediaPublisher;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameListener;

/**
 * a wrapper of CameraApi that starts camera switches and forwards their results
 */
class CameraSwitchWrapper implements CameraFrameListener {
    private MediaPublisher cameraApi;
    private CameraFrameListener listener;
    /**
     * While this is true, switchCamera returns false without touching the engine, and both result
     * callbacks reset it.
     */
    private boolean switching;

    public CameraSwitchWrapper(MediaPublisher camera) {
        this.cameraApi = camera;
        switching = false;
    }

    public boolean isSwitching() {
        return switching;
    }

    /**
     * When no client listener is set, the result still clears switching but is otherwise dropped.
     */
    @Override
    public void onCameraSwitchDone(boolean facing) {
        switching = false;
        if (listener != null) {
            listener.onCameraSwitchDone(facing);
        }
    }

    @Override
    public void onCameraSwitchError(String errorMsg) {
        switching = false;
        if (listener != null) {
            listener.onCameraSwitchError(errorMsg);
        }
    }

    public void setListener(CameraFrameListener listener) {
        this.listener = listener;
    }

    public boolean switchCamera() {
        if (isSwitching()) {
            return false;
        } else {
            cameraApi.setCameraListener(this);
            return true;
        }
    }
}
