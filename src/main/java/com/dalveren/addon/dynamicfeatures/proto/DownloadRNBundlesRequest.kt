/*
 * Describes a request to download bundles by name, with an optional progress value and a
 * cancel-button flag bound to their JSON keys. It mirrors DownloadDFModulesRequest, with
 * bundleNames in place of moduleNames.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class DownloadRNBundlesRequest {
    @SerializedName("bundleNames")
    var bundleNames: List<String>? = null
        private set

    @SerializedName("progress")
    var progress: Int? = null
        /**
         * Nullable so that an absent value stays distinct from 0 in equals and toString, although
         * null and 0 both add 0 to the hash.
         */
        private set

    @SerializedName("hideCancelButton")
    var hideCancelButton = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is DownloadRNBundlesRequest -> bundleNames == other.bundleNames &&
                progress == other.progress &&
                hideCancelButton == other.hideCancelButton
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = bundleNames?.hashCode() ?: 0
        result = 31 * result + (progress?.hashCode() ?: 0)
        result = 31 * result + (if (hideCancelButton) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesDownloadRNBundlesRequest(" +
            "bundleNames=$bundleNames, " +
            "progress=$progress, " +
            "hideCancelButton=$hideCancelButton)"
    }
}
