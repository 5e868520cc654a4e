/*
 * Gson-mapped read-line request naming only the nullable id of the file to read.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileReadLineRequest(
    @SerializedName("id") var id: String? = null,
) {
    override fun toString(): String {
        return "FileReadLineRequest(id=$id)"
    }
}
