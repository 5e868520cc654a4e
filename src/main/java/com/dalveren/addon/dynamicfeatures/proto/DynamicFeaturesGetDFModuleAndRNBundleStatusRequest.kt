/*
 * Gson request listing module and bundle names to query status for; either list may be null.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesGetDFModuleAndRNBundleStatusRequest(
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null,
    @SerializedName("bundleNames")
    var bundleNames: List<String>? = null,
)
