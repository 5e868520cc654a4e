/*
 * Exposes QR code extraction to JavaScript under the name GAQRCodeExtractor. The JSON request
 * string is decoded into a QRCodeExtractorRequest and passed to the injected provider along with
 * the promise, wrapped in a PromiseResolver, so the provider settles it.
 */
package com.dalveren.react.sdk.bridge.modules.app.qrcode

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.util.GsonUtil

@ReactModule(name = QRCodeModule.NAME)
class QRCodeModule(
    val reactContext: ReactApplicationContext,
    val implementation: IQRCodeModuleProvider
) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun extractQRCode(param: String, promise: Promise) {
        // An empty string is rejected with code EMPTY_PARAM and never reaches the provider. A
        // malformed non-empty string makes fromJson throw before the provider is called.
        if (param.isNotEmpty()) {
            val request = GsonUtil.GSON.fromJson<QRCodeExtractorRequest>(param, QRCodeExtractorRequest::class.java)
            implementation.extractQRCode(request, PromiseResolver(promise))
        } else {
            promise.reject("EMPTY_PARAM", "extractQRCode received an empty request")
        }
    }

    override fun getName(): String = NAME

    companion object {
        const val NAME = "GAQRCodeExtractor"
    }
}
