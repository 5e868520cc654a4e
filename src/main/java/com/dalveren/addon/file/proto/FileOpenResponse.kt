/*
 * Gson-mapped open result pairing a nullable id with a nullable path, and a JsonUtils subtype like
 * the other responses.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class FileOpenResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("path") val path: String?,
) : JsonUtils() {
    override fun toString(): String {
        return "FileOpenResponse(id=$id, path=$path)"
    }
}
