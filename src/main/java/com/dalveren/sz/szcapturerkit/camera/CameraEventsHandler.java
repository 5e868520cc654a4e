package com.dalveren.sz.szcapturerkit.camera;

/** Told when the camera cannot be opened or fails while capturing. */
public interface CameraEventsHandler {

    void onCameraError(String error);
}
