package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * Whether notifications are on, the notification sound setting and whether sound is on.
 */
data class Notification2(
    @SerializedName("notification_enabled") val notificationEnabled: Boolean,
    @SerializedName("sound_status") val soundStatus: String?,
    @SerializedName("sound_enabled") val soundEnabled: Boolean,
)
