/*
 * Exposes four trace calls to React Native JavaScript under the module name GAFirebasePerf. Each
 * method takes its parameters as a JSON string and parses it with JsonUtil.BridgeJson into a
 * request type. It passes that request to one FirebasePerfService method and resolves the promise
 * with the DataResponse returned. Any exception, from parsing or from the service, resolves the
 * promise with DataResponse.paramError() instead of rejecting it.
 */
package com.dalveren.addon.firebase_perf.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.common.JsonUtil
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.proto.PutAttributeRequest
import com.dalveren.addon.firebase_perf.proto.PutFirebaseTraceMetricRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceRequest
import com.dalveren.addon.firebase_perf.proto.StartFirebaseTraceResponse
import com.dalveren.addon.firebase_perf.proto.StopFirebaseTraceRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNFirebasePerfModule.MODULE_NAME)
class RNFirebasePerfModule(
    reactContext: ReactApplicationContext,
    private val mProvider: FirebasePerfService
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return MODULE_NAME
    }

    @ReactMethod
    fun putAttribute(params: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse<JsonUtils>>(promise)
        try {
            // The PutAttributeRequest goes to the service's stopTrace. In
            // FirebasePerfTraceProvider that puts the attribute on the stored trace with the given
            // ID.
            resolver.resolve(
                mProvider.stopTrace(
                    JsonUtil.BridgeJson.fromJson(
                        params,
                        PutAttributeRequest::class.java
                    )
                )
            )
        } catch (e: Exception) {
            // Because this catches Exception, a failure thrown inside the service also comes back
            // as a parameter error, not only malformed JSON.
            resolver.resolve(DataResponse.paramError())
        }
    }

    @ReactMethod
    fun putMetric(params: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse<JsonUtils>>(promise)
        try {
            // The metric request goes to the service's startTrace. In FirebasePerfTraceProvider
            // that sets the metric on an existing trace, or returns an error if the ID is unknown.
            resolver.resolve(
                mProvider.startTrace(
                    JsonUtil.BridgeJson.fromJson(
                        params,
                        PutFirebaseTraceMetricRequest::class.java
                    )
                )
            )
        } catch (e: Exception) {
            resolver.resolve(DataResponse.paramError())
        }
    }

    @ReactMethod
    fun startTrace(params: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse<StartFirebaseTraceResponse>>(promise)
        try {
            // getPerformanceData starts a new trace. The response carries the generated trace ID
            // that the caller must pass to the other three calls.
            resolver.resolve(
                mProvider.getPerformanceData(
                    JsonUtil.BridgeJson.fromJson(
                        params,
                        StartFirebaseTraceRequest::class.java
                    )
                )
            )
        } catch (e: Exception) {
            resolver.resolve(DataResponse.paramError())
        }
    }

    @ReactMethod
    fun stopTrace(params: String, promise: Promise) {
        val resolver = PromiseResolver<DataResponse<JsonUtils>>(promise)
        try {
            // In FirebasePerfTraceProvider, setAttribute stops the trace and removes its ID.
            // Stopping the same ID a second time returns a not-found error.
            resolver.resolve(
                mProvider.setAttribute(
                    JsonUtil.BridgeJson.fromJson(
                        params,
                        StopFirebaseTraceRequest::class.java
                    )
                )
            )
        } catch (e: Exception) {
            resolver.resolve(DataResponse.paramError())
        }
    }

    companion object {
        const val MODULE_NAME = "GAFirebasePerf"
    }
}
