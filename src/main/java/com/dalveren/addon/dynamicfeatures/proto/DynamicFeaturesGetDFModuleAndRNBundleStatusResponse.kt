/*
 * Gson response carrying one status list for modules and one for bundles, extending JsonUtils.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class DynamicFeaturesGetDFModuleAndRNBundleStatusResponse(
    @SerializedName("modules")
    val modules: List<DFModuleStatus>,
    @SerializedName("bundles")
    val bundles: List<RNBundleStatus>,
) : JsonUtils()
