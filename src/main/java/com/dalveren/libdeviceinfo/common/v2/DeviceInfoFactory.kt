/*
 * Hands out collector objects, each built from the application context saved at construction. This
 * means an activity or service context passed in is not held. Every getter creates a new instance
 * on every call. The snapshot classes gather their values in their constructors, so each call
 * repeats that probing work.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.content.Context
import com.dalveren.libdeviceinfo.common.v1.MediumFrequencyCollector
import com.dalveren.libdeviceinfo.userapps.UserAppsCollector

/**
 * 设备信息工厂类
 */
class DeviceInfoFactory(context: Context) {
    
    private val appContext: Context = context.applicationContext

    fun getNetworkSnapshot(): NetworkSnapshot {
        return NetworkSnapshot(appContext)
    }
    
    fun getCountryInfo(): CountryInfo {
        return CountryInfo(appContext)
    }

    fun getSystemInfo(): SystemInfo {
        return SystemInfo(appContext)
    }

    fun getPackageInfoCollector(): MediumFrequencyCollector {
        return MediumFrequencyCollector(appContext)
    }

    fun getAppInfo(): AppInfo {
        return AppInfo(appContext)
    }

    fun getUserAppsInfo(): UserAppsCollector {
        return UserAppsCollector(appContext)
    }
}
