/*
 * Web bridge module named putFirebaseTraceMetric. It forwards a parsed
 * PutFirebaseTraceMetricRequest to the service and sends the resulting DataResponse back.
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class PutFirebaseTraceMetricBridge(
    context: Context,
    private val provider: FirebasePerfService
) : BridgeModule<PutFirebaseTraceMetricRequest, DataResponse<JsonUtils>>(
    context,
    PutFirebaseTraceMetricRequest::class.java,
    DataResponse::class.java as Class<DataResponse<JsonUtils>>
) {

    override fun getModuleName(): String {
        return "putFirebaseTraceMetric"
    }

    override fun onBridgeCalled(data: PutFirebaseTraceMetricRequest?) {
        // A null request returns without calling sendResponse, so the web caller gets no reply.
        if (data == null) {
            return
        }
        // The service's startTrace takes the metric request. In FirebasePerfTraceProvider it sets
        // the metric on the trace with the given ID.
        sendResponse(provider.startTrace(data))
    }
}
