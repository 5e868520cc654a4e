/*
 * Wraps the per-module install results returned for a check of installed modules, each a
 * ModuleStatus under the "modules" JSON key.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class CheckInstalledModulesResponse constructor(
    @SerializedName("modules")
    private val modules: List<ModuleStatus>
) : JsonUtils() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is CheckInstalledModulesResponse -> modules == other.modules
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Delegates to the list's hash, which mixes each ModuleStatus hash in order, so responses
        // with the same modules in the same order hash alike.
        return modules.hashCode()
    }

    override fun toString(): String {
        return "DynamicFeaturesCheckInstalledModulesResponse(modules=$modules)"
    }
}
