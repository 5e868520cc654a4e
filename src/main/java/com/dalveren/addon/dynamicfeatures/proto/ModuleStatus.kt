/*
 * Records whether one named module is installed, as read from the "moduleName" and "installed"
 * JSON keys. Both fields are private, so within this class they are read only by equals, hashCode
 * and toString.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class ModuleStatus constructor(
    @SerializedName("moduleName")
    private val moduleName: String,
    @SerializedName("installed")
    private val installed: Boolean
) : JsonUtils() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is ModuleStatus -> moduleName == other.moduleName && installed == other.installed
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = moduleName.hashCode()
        // An installed module adds 1: name "a" with installed set gives 31 * 97 + 1 = 3008.
        result = 31 * result + (if (installed) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesModuleStatus(moduleName=$moduleName, installed=$installed)"
    }
}
