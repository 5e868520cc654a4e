/*
 * Gson-mapped read result holding one nullable data string, a JsonUtils subtype like the other
 * responses.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class FileReadResponse(
    @SerializedName("data") val data: String?,
) : JsonUtils() {
    override fun toString(): String {
        return "FileReadResponse(response=$data)"
    }
}
