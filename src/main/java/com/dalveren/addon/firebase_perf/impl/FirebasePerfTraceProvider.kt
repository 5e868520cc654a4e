/*
 * Keeps performance traces in memory under generated IDs and runs each FirebasePerfService call
 * against them. getPerformanceData creates, starts and stores a trace. startTrace and stopTrace
 * then add a metric or an attribute to a stored trace. setAttribute stops one trace and removes
 * it, and clearTraces stops all stored traces. A lookup with an unknown ID returns an error
 * response instead of throwing.
 */
package com.dalveren.addon.firebase_perf.impl

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest

class FirebasePerfTraceProvider : FirebasePerfService {

    /**
     * Maps generated trace IDs to started traces. An entry lives from getPerformanceData until
     * setAttribute removes it.
     */
    private val traceMaps = ArrayMap<String, Trace>()

    override fun startTrace(putFirebasePerfMetricRequest: PutFirebaseTraceMetricRequest): DataResponse<JsonUtils> {
        val trace = traceMaps[putFirebasePerfMetricRequest.traceId]
        return if (trace != null) {
            trace.putMetric(putFirebasePerfMetricRequest.metricName, putFirebasePerfMetricRequest.metricValue)
            DataResponse.success()
        } else {
            DataResponse.error("Error: Trace ID not found.")
        }
    }

    override fun clearTraces(): DataResponse<JsonUtils> {
        // Walks the map by index with valueAt. Traces stopped here stay in the map.
        for (i in 0 until traceMaps.size) {
            traceMaps.valueAt(i)?.stop()
        }
        return DataResponse.success()
    }

    override fun setAttribute(stopFirebaseTraceRequest: StopFirebaseTraceRequest): DataResponse<JsonUtils> {
        // TextUtils.isEmpty rejects both null and empty IDs before any lookup.
        if (TextUtils.isEmpty(stopFirebaseTraceRequest.traceId)) {
            return DataResponse.error("Error: Trace ID is empty.")
        } else {
            val trace = traceMaps[stopFirebaseTraceRequest.traceId]
            return if (trace != null) {
                // The trace is stopped before its entry is removed, so it does not leave the map
                // still running.
                trace.stop()
                traceMaps.remove(stopFirebaseTraceRequest.traceId)
                DataResponse.success()
            } else {
                DataResponse.error("Error: Trace ID not found.")
            }
        }
    }

    override fun getPerformanceData(startFirebaseTraceRequest: StartFirebaseTraceRequest): DataResponse<StartFirebaseTraceResponse> {
        // A null or empty trace name is rejected before Firebase is touched.
        if (TextUtils.isEmpty(startFirebaseTraceRequest.traceName)) {
            return DataResponse.error("Error: Trace Name is empty.")
        } else {
            val traceId: String
            val firebasePerformance = FirebasePerformance.getInstance()
            // If getInstance returns null, no trace is started. Success is still returned,
            // carrying an empty ID.
            traceId = if (firebasePerformance != null) {
                val trace = firebasePerformance.newTrace(startFirebaseTraceRequest.traceName)
                trace.start()
                // The ID is the trace name followed by System.nanoTime(). For example, name "load"
                // at time 123456789 gives "load123456789", so traces sharing a name are keyed
                // apart by the time.
                val newTraceId = startFirebaseTraceRequest.traceName + System.nanoTime()
                traceMaps.put(newTraceId, trace)
                newTraceId
            } else {
                ""
            }
            return DataResponse.success(StartFirebaseTraceResponse(traceId))
        }
    }

    override fun stopTrace(putAttributeRequest: PutAttributeRequest): DataResponse<JsonUtils> {
        // Unknown IDs, including null, find no trace and take the error branch.
        val trace = traceMaps[putAttributeRequest.traceId]
        return if (trace != null) {
            trace.putAttribute(putAttributeRequest.attributeName, putAttributeRequest.attributeValue)
            DataResponse.success()
        } else {
            DataResponse.error("Error: Trace ID not found.")
        }
    }
}
