package com.dalveren.datapoint.model

import com.google.gson.annotations.SerializedName

/**
 * One permission and its state (1 denied, 2 granted).
 */
data class PermissionStatus(
    @SerializedName("permission") val permission: String,
    @SerializedName("status") val status: Int,
)
