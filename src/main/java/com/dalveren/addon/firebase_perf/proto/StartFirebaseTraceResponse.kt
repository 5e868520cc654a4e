/*
 * Carries one required trace id under the JSON key traceId and extends JsonUtils.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class StartFirebaseTraceResponse(
        @SerializedName("traceId") val traceId: String
) : JsonUtils()
