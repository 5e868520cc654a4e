package com.dalveren.libdeviceinfo.kernel

import android.system.Os
import org.json.JSONObject
import java.io.File

/**
 * The running kernel: its name, release (os.version), build version and machine (uname), and the
 * full /proc/version line.
 */
class KernelVersion {
    private val uname = try {
        Os.uname()
    } catch (e: Throwable) {
        null
    }
    val sysName: String = uname?.sysname ?: (System.getProperty("os.name") ?: "")
    val release: String = System.getProperty("os.version") ?: ""
    val version: String = uname?.version ?: ""
    val machine: String = uname?.machine ?: (System.getProperty("os.arch") ?: "")
    val fullVersion: String = try {
        File("/proc/version").readText().trim()
    } catch (e: Exception) {
        ""
    }

    fun toJson(): JSONObject = JSONObject().put("release", release).put("full_version", fullVersion)
}
