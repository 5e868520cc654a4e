/*
 * Exposes clipboard copying to React Native JavaScript under the module name GAClipboard. copyText
 * parses the JSON request, hands its text to the shared ClipboardApi, and resolves the promise
 * with success or failure; it never calls reject.
 */
package com.dalveren.addon.clipboard.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.clipboard.ClipboardApi
import com.dalveren.addon.clipboard.proto.ClipboardRequest
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNClipboardModule.NAME)
class RNClipboardModule(reactContext: ReactApplicationContext, private val provider: ClipboardApi) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "GAClipboard"
    }

    @ReactMethod
    fun copyText(requestId: Int, json: String?, promise: Promise) {
        val resolver = PromiseResolver<DataResponse2<JsonUtils>>(promise)

        // Stays false unless setText returns true, so missing text, a null request or any
        // exception thrown while parsing or copying all end in a failure response.
        var ok = false
        try {
            val request = JsonUtils.fromJson(json, ClipboardRequest::class.java)
            request.text?.let {
                ok = provider.setText(it)
            }
        } catch (e: Exception) {
        }

        // The response carries no data or message, only the success or failure flag.
        resolver.resolve(if (ok) DataResponse2.success() else DataResponse2.failure())
    }

    override fun getName() = NAME

}
