package com.dalveren.scanner.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * The back camera's preview on a {@link TextureCameraPreview}. Once started, the camera opens and previews as
 * soon as the surface is ready, and each preview frame (NV21) goes to {@link #onFrame}.
 */
@SuppressWarnings("deprecation")
public abstract class CameraView extends FrameLayout implements Camera.PreviewCallback {
    private final CameraPreview preview;
    private Camera camera;
    private boolean started;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new TextureCameraPreview(context, this);
        preview.setCallback(this::openIfReady);
    }

    public void startCamera() {
        started = true;
        openIfReady();
    }

    public void stopCamera() {
        started = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** A preview frame in NV21, whose first width × height bytes are the grey image. */
    protected abstract void onFrame(byte[] data, int width, int height);

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        onFrame(data, size.width, size.height);
    }

    private void openIfReady() {
        if (!started || !preview.isReady()) {
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open();
                if (camera == null) {
                    Timber.w("no back camera");
                    return;
                }
            }
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewTexture(preview.getSurfaceTexture());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Timber.e(e);
            stopCamera();
        }
    }

    /** How far the back camera's image turns to stand upright on the current display. */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }
}
