/*
 * Checks whether the app holds the READ_CONTACTS permission, using the application context from
 * FriendInitializer, which must be set before calling.
 */
package com.dalveren.friends.util;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;

import androidx.core.content.ContextCompat;

import com.dalveren.friends.config.FriendInitializer;

public class FriendUtil {
    public static boolean hasContactPermission() {
        return ContextCompat.checkSelfPermission(FriendInitializer.applicationContext, Manifest.permission.READ_CONTACTS) == PERMISSION_GRANTED;
    }
}
