/*
 * Gson-bound holder of a trace id, an attribute name and an attribute value, each nullable and
 * null by default.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class PutAttributeRequest(
    @SerializedName("traceId") var traceId: String? = null,
    @SerializedName("attributeName") var attributeName: String? = null,
    @SerializedName("attributeValue") var attributeValue: String? = null
)
