/*
 * Gson-named result carrying a result string and a frameworkVersion string, both non-nullable in
 * Kotlin.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class TextTransformResponse(
    @SerializedName("result") val result: String,
    @SerializedName("frameworkVersion") val frameworkVersion: String
) : JsonUtils()
