/*
 * Pairs a bundle name with an integer status from the "bundleName" and "status" JSON keys. It is
 * the element type of GetRNBundleStatusResponse.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class RNBundleStatus constructor(
    @SerializedName("bundleName")
    val bundleName: String,
    @SerializedName("status")
    val status: Int
) : JsonUtils()  {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is RNBundleStatus -> bundleName == other.bundleName && status == other.status
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = bundleName.hashCode()
        // Name "b" (hash 98) with status 1 gives 31 * 98 + 1 = 3039.
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesRNBundleStatus(bundleName=$bundleName, status=$status)"
    }
}
