/*
 * Bridges the module "GADataBridge" to a DataBridgeProvider. The get, post and transformText
 * methods each parse their JSON string into a request and call the provider with a callback. That
 * callback passes the provider's BridgeResult to resolvePromise, which resolves a success with its
 * data or rejects a failure with its code and message.
 */
package com.dalveren.addon.databridge.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.databridge.DataBridgeProvider
import com.dalveren.addon.databridge.proto.BridgeResult
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.dalveren.addon.databridge.proto.TextTransformRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNDataBridgeModule.MODULE_NAME)
class RNDataBridgeModule(private val provider: DataBridgeProvider) : ReactContextBaseJavaModule() {
    /**
     * A non-blocking method runs asynchronously and returns its result only through the promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun get(dataJson: String?, promise: Promise) {
        val request = JsonUtils.fromJson(dataJson, DataBridgeRequest::class.java)
        // The resolver is created inside the callback, when a response arrives. If the provider
        // never calls back, the promise never settles.
        provider.getData(request) { response ->
            val resolver = PromiseResolver<JsonObject>(promise)
            resolvePromise(resolver, response)
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun post(dataJson: String?, promise: Promise) {
        val request = JsonUtils.fromJson(dataJson, DataBridgeRequest::class.java)
        provider.postData(request) { response: BridgeResult ->
            val resolver = PromiseResolver<JsonObject>(promise)
            resolvePromise(resolver, response)
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun transformText(dataJson: String?, promise: Promise) {
        val request = JsonUtils.fromJson(dataJson, TextTransformRequest::class.java)
        provider.transformText(request) { response: BridgeResult ->
            val resolver = PromiseResolver<JsonObject>(promise)
            resolvePromise(resolver, response)
        }
    }

    override fun getName(): String {
        return MODULE_NAME
    }

    private fun resolvePromise(
        resolver: PromiseResolver<JsonObject>,
        result: BridgeResult?
    ) {
        // A null result, or any subtype other than Success or Failure, neither resolves nor
        // rejects, so the promise stays pending.
        if (result is BridgeResult.Success) {
            resolver.resolve(result.data)
        } else if (result is BridgeResult.Failure) {
            // The numeric errorCode becomes the rejection code string, so 7 becomes "7".
            resolver.reject(result.errorCode.toString(), result.errorMessage)
        }
    }

    companion object {
        const val MODULE_NAME = "GADataBridge"
    }
}
