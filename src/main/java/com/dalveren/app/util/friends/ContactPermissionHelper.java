/*
 * Reports whether the app may read contacts. Below API 23 (Build.VERSION_CODES.M) the answer comes
 * from the login store's setting. From that level on it asks the platform whether READ_CONTACTS is
 * granted to the application context.
 */
package com.dalveren.app.util.friends;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dalveren.app.application.ShopeeApplication;

public class ContactPermissionHelper {

    public static boolean hasContactsPermission() {
        // For older apis, contact permission is granted when app is installed
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return ShopeeApplication.getInstance().getComponent().loginStore().isContactsAccessAllowed();
        } else {
            return ContextCompat.checkSelfPermission(ShopeeApplication.getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
