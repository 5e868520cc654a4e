/*
 * Gson-mapped open request with a nullable file name and a nullable integer access mode; both
 * default to null when absent.
 */
package com.dalveren.addon.file.proto

import com.google.gson.annotations.SerializedName

data class FileOpenRequest(
    @SerializedName("fileName") var fileName: String? = null,
    @SerializedName("accessMode") val accessMode: Int? = null,
) {
    override fun toString(): String {
        return "FileOpenRequest(fileName=$fileName, accessMode=$accessMode)"
    }
}
