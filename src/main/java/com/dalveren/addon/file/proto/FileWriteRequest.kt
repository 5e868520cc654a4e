/*
 * Gson-mapped write request pairing a file id with the nullable data string to write; toString
 * includes the data.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileWriteRequest(
    @SerializedName("id") var id: String? = null,
    @SerializedName("data") var data: String? = null,
) {
    override fun toString(): String {
        return "FileWriteRequest(id=$id, data=$data)"
    }
}
