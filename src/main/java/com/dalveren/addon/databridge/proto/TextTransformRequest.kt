/*
 * Request body for transformText. The integer method field defaults to 0 when it is constructed
 * without one.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class TextTransformRequest(
    @SerializedName("text") var text: String? = null,
    @SerializedName("method") var method: Int = 0
) : JsonUtils()
