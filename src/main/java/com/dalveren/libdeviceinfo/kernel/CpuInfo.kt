package com.dalveren.libdeviceinfo.kernel

import android.os.Build
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The processor: core count, supported ABIs and the hardware name from /proc/cpuinfo.
 */
class CpuInfo {
    val cores: Int = Runtime.getRuntime().availableProcessors()
    val abis: List<String> = Build.SUPPORTED_ABIS?.toList() ?: emptyList()
    val hardware: String = try {
        File("/proc/cpuinfo").readLines().firstOrNull { it.startsWith("Hardware") }
            ?.substringAfter(':')?.trim() ?: Build.HARDWARE
    } catch (e: Exception) {
        Build.HARDWARE ?: ""
    }

    fun toJson(): JSONObject = JSONObject().put("cores", cores).put("abis", JSONArray(abis)).put("hardware", hardware)
}
