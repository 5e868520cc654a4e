package com.dalveren.libdeviceinfo.common.v2

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The installed build of this app, read from the package manager.
 */
class AppInfo(private val context: Context) {

    /** The build number (version code) as text; empty when the package cannot be read. */
    fun getBuildVersion(): String = try {
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toString()
    } catch (e: Exception) {
        ""
    }
}
