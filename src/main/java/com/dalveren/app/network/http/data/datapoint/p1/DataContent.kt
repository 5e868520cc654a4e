package com.dalveren.app.network.http.data.datapoint.p1

import com.dalveren.datapoint.model.PermissionStatusInfo
import com.dalveren.datapoint.model.detail.LocationInfo2
import com.google.gson.annotations.SerializedName

/**
 * One device-info upload: the part a reporter collected (one of the frequency groups, the installed apps,
 * the permissions or the notification settings; the others null) and the device's identity.
 */
data class DataContent(
    @SerializedName("low_frequency") val lowFrequency: LowFrequency? = null,
    @SerializedName("high_frequency") val highFrequency: HighFrequency? = null,
    @SerializedName("location") val location: LocationInfo2? = null,
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("timestamp") val timestamp: Int = 0,
    @SerializedName("advertisingid") val advertisingid: String? = null,
    @SerializedName("notification") val notification: Notification? = null,
    @SerializedName("middle_frequency") val middleFrequency: MiddleFrequency? = null,
    @SerializedName("installed_apps") val installedApps: InstalledAppInfo? = null,
    @SerializedName("finger_print") val fingerPrint: String? = null,
    @SerializedName("version") val version: Int = 1,
    @SerializedName("app_version") val appVersion: Int? = null,
    @SerializedName("client_id") val clientId: String? = null,
    @SerializedName("permission_status") val permissionStatus: PermissionStatusInfo? = null,
    @SerializedName("from") val from: String? = null,
) {
    /** The device id, which the upload sends as its session id. */
    val deviceId: String?
        get() = sessionId
}
