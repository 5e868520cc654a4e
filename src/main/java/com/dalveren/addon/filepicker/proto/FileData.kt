/*
 * Gson record for one picked file, holding its uri string and size.
 */
package com.dalveren.addon.filepicker.proto

import com.google.gson.annotations.SerializedName

data class FileData(
    @SerializedName("uri") val uri: String,
    @SerializedName("size") val size: Long
)
