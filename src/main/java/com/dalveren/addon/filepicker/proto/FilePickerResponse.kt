/*
 * Gson response that carries the picked files, and it extends JsonUtils.
 */
package com.dalveren.addon.filepicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class FilePickerResponse(
    @SerializedName("files") val files: MutableList<FileData>
): JsonUtils()
