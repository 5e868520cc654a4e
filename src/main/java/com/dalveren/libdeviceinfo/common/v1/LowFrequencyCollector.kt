package com.dalveren.libdeviceinfo.common.v1

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import org.json.JSONObject
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.TimeZone

/**
 * Values that rarely change: storage, battery health, screen, memory, clock and addresses.
 */
class LowFrequencyCollector(context: Context) : DeviceStateReader(context) {
    fun deviceModel(): String = android.os.Build.MODEL

    fun deviceBrand(): String = android.os.Build.BRAND

    val manufacturer: String get() = android.os.Build.MANUFACTURER

    fun getProduct(): String = android.os.Build.PRODUCT

    fun getDeviceName(): String = android.os.Build.DEVICE

    fun storageFree(): Long = freeStorage()

    fun storageTotal(): Long = totalStorage()

    /** BatteryManager health constant, -1 when unknown. */
    fun batteryHealth(): Int = context.registerReceiver(null, android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED))
        ?.getIntExtra(BatteryManager.EXTRA_HEALTH, -1) ?: -1

    /** BatteryManager status constant, -1 when unknown. */
    fun chargingStatus(): Int = context.registerReceiver(null, android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED))
        ?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1

    /** Milliseconds since boot. */
    fun uptime(): Long = SystemClock.elapsedRealtime()

    fun timezone(): String = TimeZone.getDefault().id

    /** Total RAM in bytes. */
    fun memoryTotal(): Long {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(info)
        return info.totalMem
    }

    /** 0..255, -1 when unreadable. */
    fun screenBrightness(): Int = try {
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
    } catch (e: Exception) {
        -1
    }

    /** "width x height" in pixels. */
    fun screenResolution(): String = context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }

    fun screenOn(): Boolean = (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isInteractive ?: false

    private fun addresses() = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
    } catch (e: Exception) {
        emptyList()
    }

    fun getIpv4Address(): String = addresses().firstOrNull { it is Inet4Address }?.hostAddress ?: ""

    fun getIpv6Address(): String = addresses().firstOrNull { it is Inet6Address && !it.isLinkLocalAddress }
        ?.hostAddress?.substringBefore('%') ?: ""

    fun collectLowFrequencyContent(): JSONObject = JSONObject()
        .put("storage_free", storageFree())
        .put("storage_total", storageTotal())
        .put("battery_health", batteryHealth())
        .put("charging_status", chargingStatus())
        .put("uptime", uptime())
        .put("boot_time", bootTime())
        .put("timezone", timezone())
        .put("memory_total", memoryTotal())
        .put("screen_brightness", screenBrightness())
        .put("screen_resolution", screenResolution())
        .put("screen_on", screenOn())
        .put("ipv4", getIpv4Address())
        .put("ipv6", getIpv6Address())

    fun totalStorageMB(): Long = totalStorage() / (1024 * 1024)

    fun totalMemoryKB(): Long = memoryTotal() / 1024

    fun screenWidthPx(): Int = context.resources.displayMetrics.widthPixels

    fun screenHeightPx(): Int = context.resources.displayMetrics.heightPixels
}
