/*
 * Web bridge module named startFirebaseTrace. It starts a trace through the service and returns a
 * response holding the trace ID. When the module is destroyed, it also asks the service to stop
 * its traces.
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class StartFirebaseTraceBridge(
    context: Context,
    private val provider: FirebasePerfService
) : BridgeModule<StartFirebaseTraceRequest, DataResponse<StartFirebaseTraceResponse>>(
    context,
    StartFirebaseTraceRequest::class.java,
    DataResponse::class.java as Class<DataResponse<StartFirebaseTraceResponse>>
) {

    override fun getModuleName(): String {
        return "startFirebaseTrace"
    }

    override fun onBridgeCalled(data: StartFirebaseTraceRequest?) {
        // A null request gets no response at all.
        if (data == null) {
            return
        }
        sendResponse(provider.getPerformanceData(data))
    }

    /**
     * Of the three web trace modules, only this one clears traces on destroy. It runs the base
     * cleanup first, then clearTraces, which in FirebasePerfTraceProvider stops each stored trace.
     */
    override fun onDestroy() {
        super.onDestroy()
        provider.clearTraces()
    }
}
