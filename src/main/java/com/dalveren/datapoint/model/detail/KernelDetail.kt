package com.dalveren.datapoint.model.detail

import com.google.gson.annotations.SerializedName

/**
 * Kernel identity of the device (uname fields).
 */
data class KernelDetail(
    @SerializedName("sys_name") val sysName: String?,
    @SerializedName("release") val release: String?,
    @SerializedName("version") val version: String?,
    @SerializedName("machine") val machine: String?,
)
