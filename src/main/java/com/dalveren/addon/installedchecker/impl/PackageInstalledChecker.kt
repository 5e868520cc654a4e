/*
 * Treats an app as installed when PackageManager.getPackageInfo resolves its name. Any exception,
 * including NameNotFoundException, yields false.
 */
package com.dalveren.addon.installedchecker.impl

import android.content.Context
import com.dalveren.addon.installedchecker.PackageChecker

class PackageInstalledChecker : PackageChecker {
    override fun isInstalled(context: Context, packageName: String): Boolean {
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            return true
        } catch (e: Exception) {
        }
        return false
    }
}
