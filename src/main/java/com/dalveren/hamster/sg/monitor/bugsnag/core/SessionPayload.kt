/*
 * Carries one session's device, app, network and environment values and writes them as a flat
 * object through JsonStreamWriter. toStream emits every field once, under a snake_case key, in the
 * same order as the constructor parameters, using the writer call that matches each Kotlin type.
 * Only screenWidth and screenHeight are mutable, so they can be changed after construction and
 * before streaming.
 */
package com.dalveren.hamster.sg.monitor.bugsnag.core

import com.dalveren.hamster.sg.monitor.bugsnag.core.JsonStreamWriter.JsonStreamable
import java.io.IOException

/**
 * Every parameter is non-nullable, so a caller must supply some value for each field even when the
 * real value is unknown.
 */
class SessionPayload(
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
    var screenWidth: Int,
    var screenHeight: Int,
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

) : JsonStreamable {
    /**
     * The key strings here define the serialised format: renaming a property leaves its key
     * unchanged, while editing a key string changes the output.
     */
    @Throws(IOException::class)
    override fun toStream(writer: JsonStreamWriter) {
        // Each name() call below is followed by exactly one value call, which keeps keys and
        // values paired between this beginObject and the closing endObject.
        writer.beginObject()
        writer.name("session_id")
        writer.stringValue(sessionId)
        writer.name("de_session_id")
        writer.stringValue(deSessionId)
        writer.name("device_id")
        writer.stringValue(deviceId)
        writer.name("user_id")
        writer.stringValue(userId)
        writer.name("rn_bundle_count")
        writer.intValue(rnBundleCount)
        writer.name("rn_bundle_version")
        writer.stringValue(rnBundleVersion)
        writer.name("bundle_id")
        writer.stringValue(bundleId)
        writer.name("app_version")
        writer.stringValue(appVersion)
        writer.name("apm_sdk_version")
        writer.stringValue(apmSdkVersion)
        writer.name("os_version")
        writer.stringValue(osVersion)
        writer.name("device_type")
        writer.stringValue(deviceType)
        writer.name("network_status")
        writer.intValue(networkStatus)
        writer.name("carrier_provider_name")
        writer.stringValue(carrierProviderName)
        writer.name("carrier_provider_code")
        writer.stringValue(carrierProviderCode)
        writer.name("total_storage_size")
        writer.longValue(totalStorageSize)
        // Width and height are read at streaming time, so any change made to these vars after
        // construction is what gets written.
        writer.name("screen_width")
        writer.intValue(screenWidth)
        writer.name("screen_height")
        writer.intValue(screenHeight)
        writer.name("screen_density")
        writer.doubleValue(screenDensity)
        writer.name("timezone")
        writer.stringValue(timezone)
        writer.name("os_region")
        writer.stringValue(osRegion)
        writer.name("total_memory")
        writer.longValue(totalMemory)
        writer.name("is_first_launch")
        writer.booleanValue(isFirstLaunch)
        writer.name("is_fresh_install")
        writer.booleanValue(isFreshInstall)
        writer.name("latitude")
        writer.doubleValue(latitude)
        writer.name("longitude")
        writer.doubleValue(longitude)
        writer.name("os_type")
        writer.intValue(osType)
        writer.name("available_memory")
        writer.longValue(availableMemory)
        writer.name("available_storage_size")
        writer.longValue(availableStorageSize)
        // currentTime is written as a long without conversion, so its unit is whatever the code
        // building the payload put in it.
        writer.name("current_time")
        writer.longValue(currentTime)
        writer.name("is_simulator")
        writer.booleanValue(isSimulator)
        writer.name("de_app_id")
        writer.intValue(deAppId)
        writer.name("screen_brightness")
        writer.doubleValue(screenBrightness)
        writer.name("is_root")
        writer.booleanValue(isRoot)
        writer.name("is_vpn")
        writer.booleanValue(isVpn)
        writer.name("local_wifi_ip")
        writer.stringValue(localWifiIp)
        // Closes the object opened at the start; nothing is nested inside it, so the payload is
        // one flat object.
        writer.endObject()
    }
}
