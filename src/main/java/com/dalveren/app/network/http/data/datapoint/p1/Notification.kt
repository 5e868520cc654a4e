package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/** Whether the system lets the app notify, whether its notification sound is on, and which sound it is. */
data class Notification(
    @SerializedName("system_level") val systemLevel: Boolean,
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("sound_status") val soundStatus: String?,
)
