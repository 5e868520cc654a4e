/*
 * Carries the module names of a deferred-uninstall request from the "moduleNames" JSON key.
 * Equality and hash use that list alone, and a null list hashes to 0.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class DeferredUninstallRequest {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is DeferredUninstallRequest -> moduleNames == other.moduleNames
            else -> false
        }
    }

    override fun hashCode(): Int {
        return moduleNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DynamicFeaturesDeferredUninstallRequest(moduleNames=$moduleNames)"
    }
}
