package com.dalveren.sz.szcapturerkit.camera;

import android.content.Context;

import com.dalveren.sz.szcapturerkit.contracts.CameraCaptureSource;

/** Makes the camera capture sources (the platform camera). */
public final class CameraCapturerFactory {

    private CameraCapturerFactory() {
    }

    public static CameraCaptureSource create(boolean frontCamera, CameraEventsHandler eventsHandler, boolean flip) {
        return new Camera1Capturer(frontCamera, eventsHandler, flip);
    }

    /** The back camera, for a caller that has its context at hand. */
    public static CameraCaptureSource createWithContext(Context context, CameraEventsHandler eventsHandler, boolean flip) {
        return new Camera1Capturer(false, eventsHandler, flip);
    }
}
