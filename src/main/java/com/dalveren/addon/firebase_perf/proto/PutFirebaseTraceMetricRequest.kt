/*
 * Gson-bound holder of a nullable trace id and metric name, plus a Long metric value that defaults
 * to 0.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class PutFirebaseTraceMetricRequest(
    @SerializedName("traceId") var traceId: String? = null,
    @SerializedName("metricName") var metricName: String? = null,
    @SerializedName("metricValue") var metricValue: Long = 0
)
