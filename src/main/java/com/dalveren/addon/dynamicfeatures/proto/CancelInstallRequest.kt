/*
 * Carries the module names of a cancel-install request, filled from the "moduleNames" JSON key.
 * Equality and hash follow that one list, so the order of names matters and a missing list hashes
 * to 0.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class CancelInstallRequest {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is CancelInstallRequest -> moduleNames == other.moduleNames
            else -> false
        }
    }

    override fun hashCode(): Int {
        return moduleNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DynamicFeaturesCancelInstallRequest(moduleNames=$moduleNames)"
    }
}
