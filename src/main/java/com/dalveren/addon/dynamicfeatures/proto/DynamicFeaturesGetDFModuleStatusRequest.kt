/*
 * Gson request naming the modules to query status for; list nullable.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesGetDFModuleStatusRequest(
    @SerializedName("moduleNames")
    var moduleNames: List<String>? = null,
)
