/*
 * Carries the names of the modules whose install state is to be checked, read from the
 * "moduleNames" JSON key.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

class CheckInstalledModulesRequest {
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null
        /**
         * The private setter leaves no public way to change the list after creation. The list
         * starts as null and keeps that value when deserialized without the key.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        return when (other) {
            is CheckInstalledModulesRequest -> moduleNames == other.moduleNames
            else -> false
        }
    }

    override fun hashCode(): Int {
        return moduleNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DynamicFeaturesCheckInstalledModulesRequest(moduleNames=$moduleNames)"
    }
}
