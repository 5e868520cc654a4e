package com.dalveren.bke.lib.utils.util;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.dalveren.bke.lib.toolkit.util.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The run-time permissions the SDK's sign-in and verification screens need: the camera (facial
 * verification) and the location (sent with each sign-in by {@code LocationUtils}).
 */
public final class PermissionUtils {

    public static final int REQUEST_CODE = 0x5B;

    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private PermissionUtils() {
    }

    /** True when every one of the SDK's permissions is granted. */
    public static boolean checkPermissions(Activity activity) {
        return missing(activity).isEmpty();
    }

    /** Asks for those of the SDK's permissions that are not granted yet (the answer reaches the activity). */
    public static void requestPermissions(Activity activity) {
        List<String> missing = missing(activity);
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Asks for the missing permissions; true when it had to ask. */
    public static boolean checkAndRequest(Activity activity) {
        if (checkPermissions(activity)) {
            return false;
        }
        requestPermissions(activity);
        return true;
    }

    private static List<String> missing(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (!DeviceUtils2.hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
