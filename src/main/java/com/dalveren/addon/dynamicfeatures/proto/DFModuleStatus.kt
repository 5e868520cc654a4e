/*
 * Pairs a module name with an integer status code, each stored under its matching JSON key, and
 * compares by both values.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class DFModuleStatus constructor(
    @SerializedName("moduleName")
    val moduleName: String,
    @SerializedName("status")
    val status: Int
) : JsonUtils() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is DFModuleStatus -> moduleName == other.moduleName && status == other.status
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = moduleName.hashCode()
        // Uses the standard 31-multiplier mix: a name "a" (hash 97) with status 2 gives 31 * 97 +
        // 2 = 3009.
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesDFModuleStatus(" +
            "moduleName=$moduleName, " +
            "status=$status)"
    }
}
