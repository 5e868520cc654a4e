package com.dalveren.libdeviceinfo.common.v1

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock

/**
 * Battery, storage and clock readings the v1 collectors share.
 */
open class DeviceStateReader(protected val context: Context) {
    private fun battery(): Intent? = try {
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    } catch (e: Exception) {
        null
    }

    /** Percent 0..100, -1 when unknown. */
    fun batteryLevel(): Int {
        val intent = battery() ?: return -1
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }

    /** Degrees Celsius, -1 when unknown. */
    fun batteryTemperature(): Float {
        val tenths = battery()?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MIN_VALUE) ?: Int.MIN_VALUE
        return if (tenths == Int.MIN_VALUE) -1F else tenths / 10F
    }

    val isCharging: Boolean
        get() = when (battery()?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_FULL -> true
            else -> false
        }

    /** "ac", "usb", "wireless" or "" when not plugged. */
    fun chargingType(): String = when (battery()?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
        BatteryManager.BATTERY_PLUGGED_AC -> "ac"
        BatteryManager.BATTERY_PLUGGED_USB -> "usb"
        BatteryManager.BATTERY_PLUGGED_WIRELESS -> "wireless"
        else -> ""
    }

    private fun dataStat(): StatFs? = try {
        StatFs(Environment.getDataDirectory().path)
    } catch (e: Exception) {
        null
    }

    /** Free bytes of the data partition, -1 when unknown. */
    fun freeStorage(): Long = dataStat()?.availableBytes ?: -1L

    /** Size in bytes of the data partition, -1 when unknown. */
    fun totalStorage(): Long = dataStat()?.totalBytes ?: -1L

    /** Wall-clock time of the last boot, in ms. */
    fun bootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()
}
