/*
 * Gson request for the file picker, giving whether several files may be chosen and an optional
 * list of file types.
 */
package com.dalveren.addon.filepicker.proto

import com.google.gson.annotations.SerializedName

data class FilePickerRequest(
    @SerializedName("multipleSelection") var multipleSelection:Boolean = false,
    @SerializedName("fileTypes") var fileTypes: MutableList<String>? = null,
) {
    /**
     * Both a null list and an empty list count as having no types.
     */
    fun hasFileTypes(): Boolean {
        return !fileTypes.isNullOrEmpty()
    }
}
