/*
 * JSON parameter for both install-check bridges; packageName stays null when omitted.
 */
package com.dalveren.addon.installedchecker.proto

import com.google.gson.annotations.SerializedName

data class AppInstalledParam(
    @SerializedName("packageName")
    val packageName: String? = null
)
