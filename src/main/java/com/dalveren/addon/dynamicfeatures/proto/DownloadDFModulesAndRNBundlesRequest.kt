/*
 * Describes a request to download modules and bundles together: two name lists, an optional
 * progress value and a cancel-button flag, each bound to its JSON key. Every field has a private
 * setter, so outside code can only read them.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class DownloadDFModulesAndRNBundlesRequest {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        private set

    @SerializedName("bundleNames")
    var bundleNames: List<String>? = null
        private set
    @SerializedName("progress")
    var progress: Int? = null
        private set
    @SerializedName("hideCancelButton")
    var hideCancelButton = false
        /**
         * Defaults to false, so a request deserialized without this key through the no-argument
         * constructor reads as false.
         */
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is DownloadDFModulesAndRNBundlesRequest -> {
                moduleNames == other.moduleNames &&
                bundleNames == other.bundleNames &&
                progress == other.progress &&
                hideCancelButton == other.hideCancelButton
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = moduleNames?.hashCode() ?: 0
        result = 31 * result + (bundleNames?.hashCode() ?: 0)
        result = 31 * result + (progress?.hashCode() ?: 0)
        // Each null field adds 0 and the flag adds 1 or 0, so a request with all defaults hashes
        // to 0.
        result = 31 * result + (if (hideCancelButton) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesDownloadDFModulesAndRNBundlesRequest(" +
            "moduleNames=$moduleNames, " +
            "bundleNames=$bundleNames, " +
            "progress=$progress, " +
            "hideCancelButton=$hideCancelButton)"
    }
}
