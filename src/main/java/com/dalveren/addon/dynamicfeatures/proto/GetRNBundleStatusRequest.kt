/*
 * Names the bundles whose status is requested, read from the "bundleNames" JSON key. Two requests
 * match when their lists hold the same names in the same order.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class GetRNBundleStatusRequest {
    @SerializedName("bundleNames")
    var bundleNames: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is GetRNBundleStatusRequest -> bundleNames == other.bundleNames
            else -> false
        }
    }

    override fun hashCode(): Int {
        return bundleNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DynamicFeaturesGetRNBundleStatusRequest(bundleNames=$bundleNames)"
    }
}
