/*
 * Describes a request to download modules. It carries the names, an optional page string and a
 * cancel-button flag, each read from its JSON key.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class DownloadModulesRequest {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        private set

    @SerializedName("goToPage")
    var goToPage: String? = null
        /**
         * Stays null when the key is absent. A null adds 0 to the hash and matches only another
         * null in equals.
         */
        private set

    @SerializedName("hideCancelButton")
    var hideCancelButton = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is DownloadModulesRequest -> moduleNames == other.moduleNames &&
                goToPage == other.goToPage &&
                hideCancelButton == other.hideCancelButton
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = moduleNames?.hashCode() ?: 0
        result = 31 * result + (goToPage?.hashCode() ?: 0)
        // The Boolean folds to 1 or 0, so two requests that differ only in the flag have hashes
        // exactly 1 apart.
        result = 31 * result + (if (hideCancelButton) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesDownloadModulesRequest(" +
            "moduleNames=$moduleNames, " +
            "goToPage=$goToPage, " +
            "hideCancelButton=$hideCancelButton)"
    }
}
