package com.dalveren.scanner.camera;

import android.graphics.SurfaceTexture;
import android.view.View;

/**
 * The surface the camera draws its preview into. Subclasses report size changes and readiness of
 * their surface; the callback hears when the surface is ready for the camera.
 */
abstract class CameraPreview {

    interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int width;
    private int height;

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    abstract View getView();

    abstract boolean hasSurfaceTexture();

    abstract SurfaceTexture getSurfaceTexture();

    /** A surface exists and has a size. */
    boolean isReady() {
        return hasSurfaceTexture() && width > 0 && height > 0;
    }

    /** Records the surface size; 0 by 0 marks that no surface exists. */
    void onSurfaceSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Tells the callback that the surface can take the camera's frames. */
    void onSurfaceReady() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
