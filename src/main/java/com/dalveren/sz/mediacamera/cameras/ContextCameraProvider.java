package com.dalveren.sz.mediacamera.cameras;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The device's cameras for an app context: none while the app does not hold the camera permission (so no
 * capturer is made), else those of {@link DefaultCameraProvider}, with the preview bytes handed on.
 */
public class ContextCameraProvider extends DefaultCameraProvider {
    private final Context context;

    public ContextCameraProvider(Context context) {
        super(true);
        this.context = context.getApplicationContext();
    }

    @Override
    public String[] getDeviceNames() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return new String[0];
        }
        return super.getDeviceNames();
    }
}
