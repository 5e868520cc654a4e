package com.dalveren.app.ui.permissions

import android.Manifest

/**
 * The permission names that pages and screens ask for (the permission service's requests, the
 * device data point's report), each with the Android permission it stands for.
 */
object PermissionHelper {

    private val permissionMap: Map<String, String> = linkedMapOf(
        "camera" to Manifest.permission.CAMERA,
        "storage" to Manifest.permission.WRITE_EXTERNAL_STORAGE,
        "foreground_location" to Manifest.permission.ACCESS_FINE_LOCATION,
        "background_location" to Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        "contacts" to Manifest.permission.READ_CONTACTS,
        "microphone" to Manifest.permission.RECORD_AUDIO,
    )

    /** In report order; the same map on every call. */
    @JvmStatic
    fun getPermissionMap(): Map<String, String> = permissionMap
}
