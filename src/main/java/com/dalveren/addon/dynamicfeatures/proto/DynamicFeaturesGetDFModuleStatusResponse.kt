/*
 * Gson response carrying a list of module statuses, serialized under the key modules.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class DynamicFeaturesGetDFModuleStatusResponse(
    @SerializedName("modules")
    val modules: List<DFModuleStatus>,
) : JsonUtils()
