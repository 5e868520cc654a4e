/*
 * Carries one nullable trace id, null by default, under JSON key traceId.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class StopFirebaseTraceRequest(
    @SerializedName("traceId") var traceId: String? = null
)
