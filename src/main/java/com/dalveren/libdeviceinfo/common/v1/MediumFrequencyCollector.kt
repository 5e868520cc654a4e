package com.dalveren.libdeviceinfo.common.v1

import android.app.ActivityManager
import android.content.Context
import android.net.TrafficStats
import android.provider.Settings
import org.json.JSONObject

/**
 * Usage ratios that change over minutes: memory, storage, battery, network; and the ad tracking setting.
 */
class MediumFrequencyCollector(context: Context) : DeviceStateReader(context) {
    /** Used RAM in percent. */
    fun memoryUsage(): Int {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(info)
        return if (info.totalMem <= 0) -1 else ((info.totalMem - info.availMem) * 100 / info.totalMem).toInt()
    }

    /** Used data storage in percent. */
    fun storageUsage(): Int {
        val total = totalStorage()
        return if (total <= 0) -1 else ((total - freeStorage()) * 100 / total).toInt()
    }

    /** Spent battery in percent. */
    fun batteryUsage(): Int = batteryLevel().let { if (it < 0) -1 else 100 - it }

    /** Share of the traffic since boot that went over mobile data, in percent. */
    fun networkUsage(): Int {
        val total = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
        val mobile = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes()
        return if (total <= 0 || mobile < 0) -1 else (mobile * 100 / total).toInt()
    }

    /** False when the user asked apps not to personalise ads. */
    fun isTrackingEnabled(): Boolean = try {
        Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 0) == 0
    } catch (e: Exception) {
        true
    }

    fun collectMediumFrequencyContent(): JSONObject = JSONObject()
        .put("memory_usage", memoryUsage())
        .put("storage_usage", storageUsage())
        .put("battery_usage", batteryUsage())
        .put("tracking_enabled", isTrackingEnabled())

    /** An su binary on a usual path, or a build signed with test keys. */
    fun isRooted(): Boolean =
        android.os.Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk", "/data/local/xbin/su")
                .any { java.io.File(it).exists() }

    /** The device's Android id (Settings.Secure.ANDROID_ID), as the device-info page shows it; null where none is set. */
    fun getDeviceId(): String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun carrierName(): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager)?.networkOperatorName ?: ""
}
