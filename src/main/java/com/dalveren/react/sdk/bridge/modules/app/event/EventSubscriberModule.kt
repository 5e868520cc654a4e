/*
 * Bridges JavaScript event subscription calls to an injected IEventSubscriberModuleProvider. Both
 * bridge methods take a JSON string and parse it with Gson into a SubscribeEventsRequest. Each
 * hands the request to the provider with a PromiseResolver that wraps the JS promise, so the
 * provider decides when and how the promise settles. The class only parses requests and delegates
 * them, and it keeps no state of its own.
 */
package com.dalveren.react.sdk.bridge.modules.app.event

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.SubscribeEventsRequest
import com.dalveren.react.sdk.util.GsonUtil

@ReactModule(name = EventSubscriberModule.NAME)
class EventSubscriberModule(
    reactContext: ReactApplicationContext,
    private val implementation: IEventSubscriberModuleProvider
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun subscribe(params: String, promise: Promise) {
        // Any exception from parsing or from the provider is reported to DevAlert and then
        // used to reject the promise.
        try {
            // Only exceptions thrown before the provider call returns reach the catch block;
            // failures in any later asynchronous work of the provider must settle the promise
            // themselves.
            val request = GsonUtil.GSON.fromJson(params, SubscribeEventsRequest::class.java)
            implementation.subscribe(
                    request,
                    PromiseResolver(promise)
            )
        } catch (e: Exception) {
            DevAlert.reportException(NAME, e)
            // The module name is used as the rejection code, so JavaScript sees the code
            // GAEventSubscriber on these failures.
            promise.reject(NAME, e)
        }
    }

    @ReactMethod
    fun unsubscribe(params: String, promise: Promise) {
        // Unsubscribe parses the same request type as subscribe. It handles failures in the same
        // way.
        try {
            val request = GsonUtil.GSON.fromJson(params, SubscribeEventsRequest::class.java)
            implementation.unsubscribe(
                    request,
                    PromiseResolver(promise)
            )
        } catch (e: Exception) {
            DevAlert.reportException(NAME, e)
            promise.reject(NAME, e)
        }
    }

    companion object {
        /**
         * This string is the name JavaScript uses to look up the module, and it is also the code
         * reported to DevAlert.
         */
        const val NAME = "GAEventSubscriber"
    }
}
