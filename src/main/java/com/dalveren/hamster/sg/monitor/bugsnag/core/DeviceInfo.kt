/*
 * Snapshot of the device's build properties read from android.os.Build. current() builds a new
 * instance on each call and picks the ABI list by API level.
 */
package com.dalveren.hamster.sg.monitor.bugsnag.core

import android.os.Build

class DeviceInfo(
    val manufacturer: String?,
    val model: String?,
    val osVersion: String?,
    val sdkVersion: Int?,
    val display: String?,
    val fingerprint: String?,
    val tags: String?,
    val brand: String?,
    val abis: Array<String>?,
) {
    companion object {
        fun current(): DeviceInfo {
            val sdkVersion = Build.VERSION.SDK_INT
            // Build.SUPPORTED_ABIS exists only from API 21, so older devices get the two legacy
            // fields instead; for example, SDK 19 yields a two-element array.
            val abis = if (sdkVersion >= 21) Build.SUPPORTED_ABIS else arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
            return DeviceInfo(
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.VERSION.RELEASE,
                    sdkVersion,
                    Build.DISPLAY,
                    Build.FINGERPRINT,
                    Build.TAGS,
                    Build.BRAND,
                    abis
            )
        }
    }
}
