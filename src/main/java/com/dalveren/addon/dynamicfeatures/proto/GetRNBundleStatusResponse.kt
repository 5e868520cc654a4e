/*
 * Wraps the per-bundle results of a bundle status query as a list of RNBundleStatus entries under
 * the "bundles" JSON key.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetRNBundleStatusResponse constructor(
    @SerializedName("bundles")
    val bundles: List<RNBundleStatus>
) : JsonUtils()  {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is GetRNBundleStatusResponse -> bundles == other.bundles
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Delegates to the list hash, which combines each entry's hash in order.
        return bundles.hashCode()
    }

    override fun toString(): String {
        return "DynamicFeaturesGetRNBundleStatusResponse(bundles=$bundles)"
    }
}
