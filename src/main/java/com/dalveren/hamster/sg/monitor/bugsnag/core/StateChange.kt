package com.dalveren.hamster.sg.monitor.bugsnag.core

/**
 * A change the APM state sources announce to their observers: a page switch, or a new snapshot
 * of the common device and session info (the fields of SessionPayload, in its order).
 */
sealed class StateChange {
    data class UpdatePageInfo(val fromPage: String, val toPage: String, val pageId: String) : StateChange()

    data class Payload(
        val sessionId: String,
        val deSessionId: String,
        val deviceId: String,
        val userId: String,
        val rnBundleCount: Int,
        val rnBundleVersion: String,
        val bundleId: String,
        val appVersion: String,
        val apmSdkVersion: String,
        val osVersion: String,
        val deviceType: String,
        val networkStatus: Int,
        val carrierProviderName: String,
        val carrierProviderCode: String,
        val totalStorageSize: Long,
        val screenWidth: Int,
        val screenHeight: Int,
        val screenDensity: Double,
        val timezone: String,
        val osRegion: String,
        val totalMemory: Long,
        val isFirstLaunch: Boolean,
        val isFreshInstall: Boolean,
        val latitude: Double,
        val longitude: Double,
        val osType: Int,
        val availableMemory: Long,
        val availableStorageSize: Long,
        val currentTime: Long,
        val isSimulator: Boolean,
        val deAppId: Int,
        val screenBrightness: Double,
        val isRoot: Boolean,
        val isVpn: Boolean,
        val localWifiIp: String
    ) : StateChange()
}
