/*
 * Describes a request to download modules, with an optional progress value and a cancel-button
 * flag, each tied to its JSON key. Equality compares all three fields.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class DownloadDFModulesRequest {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        private set

    @SerializedName("progress")
    var progress: Int? = null
        private set

    @SerializedName("hideCancelButton")
    var hideCancelButton = false
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        return when (o) {
            is DownloadDFModulesRequest -> moduleNames == o.moduleNames &&
                progress == o.progress &&
                hideCancelButton == o.hideCancelButton
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = moduleNames?.hashCode() ?: 0
        result = 31 * result + (progress?.hashCode() ?: 0)
        // Mixes the fields in declaration order. Progress 50 with no names and the flag set gives
        // 31 * (31 * 0 + 50) + 1 = 1551.
        result = 31 * result + (if (hideCancelButton) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesDownloadDFModulesRequest(" +
            "moduleNames=$moduleNames, " +
            "progress=$progress, " +
            "hideCancelButton=$hideCancelButton)"
    }
}
