/*
 * Download request parsed by Gson; every field is optional, though the bridge rejects a missing
 * url.
 */
package com.dalveren.addon.filedownloader.proto

import com.google.gson.annotations.SerializedName

data class FileDownloadRequest(
    @SerializedName("url") val url: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("fileName") val fileName: String? = null
)
