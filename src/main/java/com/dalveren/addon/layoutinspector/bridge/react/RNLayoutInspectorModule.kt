/*
 * Exposes layout inspection to React Native JavaScript under the module name "GALayoutInspector".
 * inspectLayout parses the JSON into a LayoutInspectRequest. It then passes the request's file
 * name and flag to the injected LayoutInspector, together with a callback. The promise is resolved
 * only when that callback's onResponse runs, so the result may arrive after inspectLayout returns,
 * depending on the inspector.
 */
package com.dalveren.addon.layoutinspector.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.layoutinspector.LayoutInspector
import com.dalveren.addon.layoutinspector.proto.LayoutInspectRequest
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorCallback
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNLayoutInspectorModule.NAME)
class RNLayoutInspectorModule(context: ReactApplicationContext, private val provider: LayoutInspector) :
    ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GALayoutInspector"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun inspectLayout(json: String?, promise: Promise) {
        val promiseResolver = PromiseResolver<DataResponse2<Any>>(promise)
        try {
            val request = JsonUtils.fromJson(json, LayoutInspectRequest::class.java)
            // A null parse result resolves with an error response and stops here, so the inspector
            // is never called without a request.
            if (request == null) {
                promiseResolver.resolve(DataResponse2.error("Invalid layout inspect request"))
                return
            }
            request?.let {
                // A missing shouldReturnLayoutResult is treated as false.
                provider.inspectLayout(request.fileName, request.shouldReturnLayoutResult ?: false, object : LayoutInspectorCallback {
                    override fun onResponse(response: DataResponse2<Any>) {
                        promiseResolver.resolve(response)
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions thrown while parsing, or thrown synchronously by inspectLayout, resolve
            // with an error carrying the exception message. When the exception has no message, the
            // error message is empty.
            promiseResolver.resolve(DataResponse2.error(e.message.orEmpty()))
        }

    }

}
