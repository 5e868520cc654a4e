package com.dalveren.libdeviceinfo.device

import android.content.Context
import android.content.pm.PackageInfo

object PackageScanner {
    /** Installed packages whose name shows an Xposed framework or module installer. */
    @JvmStatic
    fun getXposedPackages(context: Context): ArrayList<PackageInfo> = try {
        ArrayList(context.packageManager.getInstalledPackages(0).filter { it.packageName.contains("xposed", true) })
    } catch (e: Exception) {
        ArrayList()
    }
}
