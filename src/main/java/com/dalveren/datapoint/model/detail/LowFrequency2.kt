package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName
import android.content.pm.PackageInfo

/**
 * Device values that rarely change (system, emulator traces, battery and storage totals, installed packages); the fields follow the reporter's argument order.
 */
data class LowFrequency2(
    @SerializedName("mnc") val mnc: String?,
    @SerializedName("voicemail") val voicemail: String?,
    @SerializedName("kernel") val kernel: KernelDetail?,
    @SerializedName("font_list_hash") val fontListHash: String?,
    @SerializedName("cell_netmask") val cellNetmask: String?,
    @SerializedName("sdk_version") val sdkVersion: Int,
    @SerializedName("current_language") val currentLanguage: String?,
    @SerializedName("file_path") val filePath: String?,
    @SerializedName("baseband_version") val basebandVersion: String?,
    @SerializedName("mcc") val mcc: String?,
    @SerializedName("wifi_netmask") val wifiNetmask: String?,
    @SerializedName("vbox_existing") val isVboxExisting: Boolean,
    @SerializedName("goldfish_existing") val isGoldfishExisting: Boolean,
    @SerializedName("bluestacks_existing") val isBluestacksExisting: Boolean,
    @SerializedName("microvirt_existing") val isMicrovirtExisting: Boolean,
    @SerializedName("mumut_existing") val isMumutExisting: Boolean,
    @SerializedName("security_patch_date") val securityPatchDate: String?,
    @SerializedName("storage_free") val storageFree: Long,
    @SerializedName("storage_total") val storageTotal: Long,
    @SerializedName("battery_level") val batteryLevel: Int,
    @SerializedName("battery_temperature") val batteryTemperature: Float,
    @SerializedName("battery_health") val batteryHealth: Int,
    @SerializedName("charging_status") val chargingStatus: Int,
    @SerializedName("charging") val isCharging: Boolean,
    @SerializedName("uptime") val uptime: Long,
    @SerializedName("boot_time") val bootTime: Long,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("memory_total") val memoryTotal: Long,
    @SerializedName("screen_brightness") val screenBrightness: Int,
    @SerializedName("screen_resolution") val screenResolution: String?,
    @SerializedName("country_iso") val countryIso: String?,
    @SerializedName("freefire_package_info") val freefirePackageInfo: String?,
    @SerializedName("freefire_account_info") val freefireAccountInfo: String?,
    @SerializedName("screen_on") val screenOn: Boolean,
    @SerializedName("packages") val packages: List<PackageInfo>?,
)
