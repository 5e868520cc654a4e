package com.dalveren.datapoint.model

import com.google.gson.annotations.SerializedName

/**
 * The state of each permission the app asks for.
 */
data class PermissionStatusInfo(
    @SerializedName("permissions") val permissions: List<PermissionStatus>,
)
