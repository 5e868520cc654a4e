/*
 * Names the modules whose download session status is requested, read from the "moduleNames" JSON
 * key. Equality and hash depend on that list only, and a null list hashes to 0.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class GetDownloadSessionStatusRequest {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is GetDownloadSessionStatusRequest -> moduleNames == other.moduleNames
            else -> false
        }
    }

    override fun hashCode(): Int {
        return moduleNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DynamicFeaturesGetDownloadSessionStatusRequest(moduleNames=$moduleNames)"
    }
}
