package com.dalveren.libdeviceinfo.userapps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The apps the user installed (system apps left out).
 */
class UserAppsCollector(private val context: Context) {
    fun apps(): List<PackageInfo> = try {
        context.packageManager.getInstalledPackages(0)
            .filter { (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM == 0 }
    } catch (e: Exception) {
        emptyList()
    }

    fun toJSON(): JSONArray = JSONArray().also { array ->
        apps().forEach {
            array.put(
                JSONObject().put("package_name", it.packageName).put("version_name", it.versionName ?: "")
                    .put("first_install_time", it.firstInstallTime).put("last_update_time", it.lastUpdateTime)
            )
        }
    }

    fun collectAppInfo(): JSONArray = toJSON()
}
