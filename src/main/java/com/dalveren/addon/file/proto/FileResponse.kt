/*
 * Gson-mapped generic result with one nullable response string, extending JsonUtils like the open
 * and read responses.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class FileResponse(
    @SerializedName("response") val response: String?,
) : JsonUtils() {
    override fun toString(): String {
        return "FileResponse(response=$response)"
    }
}
