package com.dalveren.libdeviceinfo.kernel

import org.json.JSONObject
import java.io.File

/**
 * The running kernel: its release (os.version) and the full /proc/version line.
 */
class KernelVersion {
    val release: String = System.getProperty("os.version") ?: ""
    val fullVersion: String = try {
        File("/proc/version").readText().trim()
    } catch (e: Exception) {
        ""
    }

    fun toJson(): JSONObject = JSONObject().put("release", release).put("full_version", fullVersion)
}
