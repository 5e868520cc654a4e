package com.dalveren.app.network.http.data.datapoint.p1

import com.dalveren.datapoint.model.detail.AppInfo
import com.google.gson.annotations.SerializedName

/** The user-installed apps of the device. */
data class InstalledAppInfo(
    @SerializedName("apps") val apps: List<AppInfo>,
)
