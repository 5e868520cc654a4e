package com.dalveren.sz.mediacamera.cameras;

import android.hardware.Camera;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraController;
import com.dalveren.sz.mediacamera.contracts.camera.CameraProvider;

/**
 * The device's cameras as the platform camera numbers them ("0", "1", ...); a camera opens as a
 * {@link Camera1Controller}, which also hands on each preview frame's bytes when {@code captureBytes} is set.
 */
public class DefaultCameraProvider implements CameraProvider {
    private final boolean captureBytes;

    public DefaultCameraProvider(boolean captureBytes) {
        this.captureBytes = captureBytes;
    }

    @Override
    public String[] getDeviceNames() {
        int count = Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Integer.parseInt(deviceName), info);
            return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Null for a name the device does not list; the camera itself opens when the capture starts. */
    @Override
    public CameraController openCamera(String cameraName, CameraCallback eventsHandler) {
        for (String name : getDeviceNames()) {
            if (name.equals(cameraName)) {
                return new Camera1Controller(cameraName, captureBytes, eventsHandler);
            }
        }
        return null;
    }
}
