package com.dalveren.bke.lib.media.imagepicker.fragment;

import com.dalveren.bke.lib.media.imagepicker.camera.CameraPreview2;

/**
 * What {@link CameraPreview2} tells the camera screen: the JPEG bytes of a shot, and whether the
 * opened camera has a flash.
 */
public interface CameraActionListener extends CameraPreview2.CameraCallback {
    void onPictureTaken(byte[] data);

    void onFlashAvailable(boolean available);
}
