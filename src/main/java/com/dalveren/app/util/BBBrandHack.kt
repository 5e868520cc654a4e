package com.dalveren.app.util

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.io.File
import java.util.Locale

/**
 * The device's hardware, in the coarse ranges the performance traces attach as attributes
 * (`total_ram`, `screen_width`, `cpu_frequency`, `max_memory`): ranges keep the attribute values
 * few. A value the device does not tell gives "unknown".
 */
object BBBrandHack {
    private const val UNKNOWN = "unknown"

    /** Total memory in 1 GB steps from /proc/meminfo, e.g. "3 ~ 4 GB". */
    @JvmStatic
    fun getRamCategory(): String {
        val totalKb = readMemTotalKb() ?: return UNKNOWN
        val gb = totalKb / (1024 * 1024)
        return "$gb ~ ${gb + 1} GB"
    }

    /** Screen width in 100 dp steps, e.g. "300 ~ 400 dp". */
    @JvmStatic
    fun getScreenWidthCategory(): String {
        val metrics = Resources.getSystem().displayMetrics
        if (metrics.widthPixels <= 0 || metrics.density <= 0f) return UNKNOWN
        val start = (metrics.widthPixels / metrics.density).toInt() / 100 * 100
        return "$start ~ ${start + 100} dp"
    }

    /** The device's preferred ABI, e.g. "arm64-v8a". */
    @JvmStatic
    fun getCpuArch(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: UNKNOWN

    @JvmStatic
    fun cpuCores(): Int = Runtime.getRuntime().availableProcessors()

    /** The fastest core's top frequency in 0.5 GHz steps, e.g. "2.0 ~ 2.5 GHz". */
    @JvmStatic
    fun getCpuFreqCategory(): String {
        val maxKhz = (0 until cpuCores()).mapNotNull { core ->
            readLong(File("/sys/devices/system/cpu/cpu$core/cpufreq/cpuinfo_max_freq"))
        }.maxOrNull() ?: return UNKNOWN
        val halfGhz = maxKhz / 500_000
        return String.format(Locale.US, "%.1f ~ %.1f GHz", halfGhz * 0.5, (halfGhz + 1) * 0.5)
    }

    /** The heap one app may use, as the system sets it for this device, e.g. "256 MB". */
    @JvmStatic
    fun maxMemory(context: Context): String {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return UNKNOWN
        return "${manager.memoryClass} MB"
    }

    private fun readMemTotalKb(): Long? = try {
        File("/proc/meminfo").useLines { lines ->
            lines.firstOrNull { it.startsWith("MemTotal:") }
                ?.split(Regex("\\s+"))?.getOrNull(1)?.toLongOrNull()
        }
    } catch (e: Exception) {
        null
    }

    private fun readLong(file: File): Long? = try {
        file.readText().trim().toLongOrNull()
    } catch (e: Exception) {
        null
    }
}
