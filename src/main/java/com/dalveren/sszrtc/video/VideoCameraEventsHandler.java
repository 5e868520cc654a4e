/*
 * Receives camera lifecycle callbacks from the WebRTC capturer, logs each one, and keeps the last
 * opened camera id and a disconnected flag that callers can poll. A disconnect, an error and a
 * freeze each report error 3402 to the local event listener with no extra data. Only a disconnect
 * leaves the flag set; error, freeze, opening and first frame all clear it.
 */
package com.dalveren.sszrtc.video;

import com.dalveren.sszrtc.interfaces.LocalEventListener;
import com.dalveren.sszrtc.utils.LogUtils2;

import org.webrtc.CameraVideoCapturer;

public final class VideoCameraEventsHandler implements CameraVideoCapturer.CameraEventsHandler {
    private final LocalEventListener listener;
    private String mCameraId;
    private boolean mDisconnected;

    public VideoCameraEventsHandler(LocalEventListener listener) {
        this.listener = listener;
    }

    public String getCameraId() {
        return mCameraId;
    }

    public boolean isDisconnected() {
        return mDisconnected;
    }

    @Override
    public void onCameraClosed() {
        LogUtils2.info("CameraEventsHandlerImpl", "onCameraClosed");
    }

    @Override
    public void onCameraDisconnected() {
        LogUtils2.warn("CameraEventsHandlerImpl", "onCameraDisconnected");
        // The flag is set before the listener is notified, so anything that calls isDisconnected
        // from inside the error callback already sees true.
        mDisconnected = true;
        listener.onLocalVideoError(3402, null);
    }

    @Override
    public void onCameraError(String errorDescription) {
        LogUtils2.error("CameraEventsHandlerImpl", "onCameraError, errorDescription: " + errorDescription);
        // Errors are reported with the same 3402 code as a disconnect but are not counted as one,
        // so the flag is cleared.
        mDisconnected = false;
        listener.onLocalVideoError(3402, null);
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        LogUtils2.error("CameraEventsHandlerImpl", "onCameraFreezed, errorDescription: " + errorDescription);
        mDisconnected = false;
        listener.onLocalVideoError(3402, null);
    }

    @Override
    public void onCameraOpening(String cameraId) {
        LogUtils2.info("CameraEventsHandlerImpl", "onCameraOpening, cameraId: " + cameraId);
        mCameraId = cameraId;
        mDisconnected = false;
    }

    @Override
    public void onFirstFrameAvailable() {
        LogUtils2.info("CameraEventsHandlerImpl", "onFirstFrameAvailable");
        mDisconnected = false;
    }
}
