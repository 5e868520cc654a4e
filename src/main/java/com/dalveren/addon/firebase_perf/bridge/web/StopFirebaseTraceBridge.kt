/*
 * Web bridge module named stopFirebaseTrace. It passes a parsed StopFirebaseTraceRequest to the
 * service's setAttribute and returns the resulting DataResponse to the web caller.
 */
package com.dalveren.addon.firebase_perf.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class StopFirebaseTraceBridge(
    context: Context,
    private val provider: FirebasePerfService
) : BridgeModule<StopFirebaseTraceRequest, DataResponse<JsonUtils>>(
    context,
    StopFirebaseTraceRequest::class.java,
    DataResponse::class.java as Class<DataResponse<JsonUtils>>
) {

    override fun getModuleName(): String {
        return "stopFirebaseTrace"
    }

    override fun onBridgeCalled(data: StopFirebaseTraceRequest?) {
        // A null request returns without sending any response.
        if (data == null) {
            return
        }
        // In FirebasePerfTraceProvider, setAttribute stops the trace and drops its ID. Repeating
        // the call with that ID returns a not-found error.
        sendResponse(provider.setAttribute(data))
    }
}
