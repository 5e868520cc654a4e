package com.dalveren.libdeviceinfo.common.v1

import android.content.Context
import org.json.JSONObject

/**
 * Values that change often: battery and free storage.
 */
class HighFrequencyCollector(context: Context) : DeviceStateReader(context) {
    fun collectHighFrequencyContent(): JSONObject = JSONObject()
        .put("battery_level", batteryLevel())
        .put("battery_temperature", batteryTemperature().toDouble())
        .put("is_charging", isCharging)
        .put("charging_type", chargingType())
        .put("free_storage", freeStorage())
        .put("total_storage", totalStorage())
        .put("boot_time", bootTime())

    /** Free space of the data partition in MB. */
    val availableStorageSizeInMB: Long get() = freeStorage() / (1024 * 1024)

    /** Available memory in bytes, as the activity manager reports it. */
    fun freeMemory(): Long {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? android.app.ActivityManager ?: return -1L
        return android.app.ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }.availMem
    }
}
