/*
 * Gson-mapped close request holding one nullable file id, printed by its toString.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileCloseRequest(
    @SerializedName("id") var id: String? = null,
) {
    override fun toString(): String {
        return "FileCloseRequest(id=$id)"
    }
}
