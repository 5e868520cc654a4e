/*
 * Gson-mapped read request pairing a file id with a nullable length; both default to null when not
 * given.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileReadRequest(
    @SerializedName("id") var id: String? = null,
    @SerializedName("length") val length: Int? = null,
) {
    override fun toString(): String {
        return "FileReadRequest(id=$id, length=$length)"
    }
}
