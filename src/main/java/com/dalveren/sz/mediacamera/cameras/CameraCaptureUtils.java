/*
 * Opens the first usable camera through a CameraProvider, trying devices whose front-facing flag
 * matches the caller's preference before any others. The two public factories differ only in the
 * provider they build: one from a boolean flag, one from an Android Context. Both then run the
 * same two-pass search. A device is skipped when openCamera returns null, so a failing camera
 * falls through to the next candidate. Null comes back only when no device opens in either pass,
 * or when the provider lists no devices.
 */
package com.dalveren.sz.mediacamera.cameras;

import android.content.Context;

import com.dalveren.sz.mediacamera.contracts.camera.CameraCallback;
import com.dalveren.sz.mediacamera.contracts.camera.CameraController;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediacamera.contracts.camera.CameraProvider;

public final class CameraCaptureUtils {
    // Tries the cameras facing the preferred way first, then all the others.
    private static CameraController findCapturer(CameraProvider cameraProvider, CameraCallback callback, boolean preferFront) {
        String[] deviceNames = cameraProvider.getDeviceNames();
        MediaLog.d("SSZCameraCaptureUtils", "Looking for front facing cameras.");

        CameraController cameraController;
        for (String device : deviceNames) {
            if (cameraProvider.isFrontFacing(device) == preferFront) {
                MediaLog.d("SSZCameraCaptureUtils", "Creating front facing camera capturer.");
                cameraController = cameraProvider.openCamera(device, callback);
                if (cameraController != null) {
                    return cameraController;
                }
            }
        }

        MediaLog.d("SSZCameraCaptureUtils", "Looking for other cameras.");

        for (String device : deviceNames) {
            if (cameraProvider.isFrontFacing(device) != preferFront) {
                MediaLog.d("SSZCameraCaptureUtils", "Creating other camera capturer.");
                cameraController = cameraProvider.openCamera(device, callback);
                if (cameraController != null) {
                    return cameraController;
                }
            }
        }

        return null;
    }

    public static CameraController createCapturer(boolean android2, CameraCallback callback, boolean preferFront) {
        // The boolean is handed unchanged to DefaultCameraProvider, which decides what it means.
        CameraProvider cameraProvider = new DefaultCameraProvider(android2);
        return findCapturer(cameraProvider, callback, preferFront);
    }

    public static CameraController createCapturerForContext(Context context, CameraCallback callback, boolean preferFront) {
        CameraProvider cameraProvider = new ContextCameraProvider(context);
        return findCapturer(cameraProvider, callback, preferFront);
    }
}
