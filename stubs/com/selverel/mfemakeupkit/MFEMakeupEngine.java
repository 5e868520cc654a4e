/*
 * Stand-in for the SelveRel makeup kit's engine (a native camera, face tracking and GL renderer that
 * no registry serves). It keeps the look it is given and whether it runs on the camera; it renders
 * nothing. A device without a camera is reported to the error callback as a capture error.
 */
package com.selverel.mfemakeupkit;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class MFEMakeupEngine {

    public enum ErrorSeverity {
        NonFatal,
        Fatal
    }

    public enum ErrorType {
        CaptureOutput,
        RenderInBackground,
        CameraFrameProcessing,
        Render,
        SurfaceSetup,
        SurfaceRender
    }

    public interface ErrorCallback {
        void onMakeupEngineError(ErrorSeverity severity, ErrorType type, ArrayList<Throwable> errors);
    }

    private final ErrorCallback errorCallback;
    private MFEMakeupLook makeupLook;
    private boolean running;
    private boolean closed;

    public MFEMakeupEngine(Context context, ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void startRunningWithCamera(Context context) {
        if (closed) {
            return;
        }
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ArrayList<Throwable> errors = new ArrayList<>();
            errors.add(new IllegalStateException("no camera on this device"));
            errorCallback.onMakeupEngineError(ErrorSeverity.Fatal, ErrorType.CaptureOutput, errors);
            return;
        }
        running = true;
    }

    public void stopRunning() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setMakeupLook(MFEMakeupLook look) {
        this.makeupLook = look;
    }

    public MFEMakeupLook getMakeupLook() {
        return makeupLook;
    }

    public void close() {
        running = false;
        closed = true;
    }
}
