/*
 * Checks runtime permissions through ContextCompat and reports a plain granted or not-granted
 * boolean.
 */
package com.dalveren.shopeepaysdk.livenesscheck.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        boolean retMe;
        int checkPermission;
        try {
            checkPermission = ContextCompat.checkSelfPermission(context, permission);
        } catch (RuntimeException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermission = PackageManager.PERMISSION_DENIED;
            } else {
                checkPermission = PackageManager.PERMISSION_GRANTED;
            }
        }
        retMe = (checkPermission == PackageManager.PERMISSION_GRANTED);
        return retMe;
    }

    /**
     * A null or empty array returns true. Otherwise the loop stops at the first missing
     * permission, so later entries are not checked.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        } else {
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    return false;
                }
            }
            return true;
        }
    }

}
