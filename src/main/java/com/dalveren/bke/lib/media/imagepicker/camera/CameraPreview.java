package com.dalveren.bke.lib.media.imagepicker.camera;

import android.hardware.Camera;

import com.dalveren.bke.lib.log.LogFacade;

/**
 * The running preview of an old-API camera on the picker's camera view's surface. The camera
 * itself is opened and released by the camera screen; when the surface goes, the preview is
 * stopped unless the screen has released the camera already.
 */
public class CameraPreview {
    public static final String TAG = CameraPreview.class.getSimpleName();

    private final Camera camera;

    public CameraPreview(Camera camera) {
        this.camera = camera;
    }

    /**
     * @param cameraReleased true when the screen has released the camera (it can no longer be
     *                       told anything)
     */
    public void release(boolean cameraReleased) {
        if (cameraReleased || camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            LogFacade.debugFormatted(TAG, "stop preview %s", e.getMessage());
        }
    }
}
