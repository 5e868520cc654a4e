/*
 * Carries the module names for an initialization request under the "moduleNames" JSON key. Unlike
 * the other name-only requests here it extends JsonUtils, yet equality and hash still rest on the
 * list alone.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class InitDFModulesRequest : JsonUtils() {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is InitDFModulesRequest -> moduleNames == other.moduleNames
            else -> false
        }
    }

    override fun hashCode(): Int {
        return moduleNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DynamicFeaturesInitDFModulesRequest(moduleNames=$moduleNames)"
    }
}
