package com.dalveren.hamster.sg.monitor.bugsnag.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Whether the app holds the location permissions a provider needs: coarse or fine for the network
 * provider, fine for GPS.
 */
object PermissionChecker {
    @JvmStatic
    fun hasNetworkLocationPermission(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_COARSE_LOCATION) || hasGpsLocationPermission(context)

    @JvmStatic
    fun hasGpsLocationPermission(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    private fun granted(context: Context, permission: String): Boolean =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}
