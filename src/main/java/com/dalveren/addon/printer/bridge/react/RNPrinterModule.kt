/*
 * Exposes printing to React Native as module GAPrint. printDocument parses the JSON params, stores
 * a promise resolver and asks the helper to print from the current activity. The answer arrives
 * later through onActivityResult, which resolves the stored promise with the provider's result and
 * then drops it. Only one resolver is held at a time, so a second print call made before the first
 * returns replaces it.
 */
package com.dalveren.addon.printer.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.addon.printer.proto.PrintResult
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNPrinterModule.NAME)
class RNPrinterModule(
    reactContext: ReactApplicationContext,
    private val printerProvider: PrinterBridge
) : ReactBaseActivityResultModule<RNPrinterHelper>(reactContext) {
    /**
     * Resolver of the print that is waiting for an activity result; null when none is pending.
     */
    private var promiseResolver: PromiseResolver<DataResponse2<JsonUtils>>? = null

    override fun getName(): String = NAME

    override fun initHelper(host: IReactHost): RNPrinterHelper = RNPrinterHelper(printerProvider)

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // If the result is null, the pending resolver stays in place for a later result.
        val result = helper?.handleActivityResult(requestCode, resultCode, intent)
        if (result != null) {
            promiseResolver?.resolve(result.toErrorResponse())
            promiseResolver = null
        }
    }

    override fun onNewIntent(intent: Intent?) {}

    @ReactMethod
    fun printDocument(reactTag: Int, params: String, promise: Promise) {
        // Calls for another React tag return without resolving the promise.
        if (!isMatchingReactTag(reactTag)) {
            return
        }

        val promiseResolver = PromiseResolver<DataResponse2<JsonUtils>>(promise)
        // Malformed params resolve the promise at once with the invalid-params error, and nothing
        // is stored.
        val request = try {
            JsonUtils.fromJson(params, PrintDocumentRequest::class.java)
        } catch (e: Exception) {
            Logger2.log("[Printer] Invalid request: $e")
            promiseResolver.resolve(PrintResult.InvalidRequestParams.INVALID_REQUEST_PARAMS.toErrorResponse())
            return
        }

        // The resolver is stored before printing so that an activity result arriving during or
        // right after printDocument finds it; if no helper exists, it stays stored and nothing is
        // printed.
        this.promiseResolver = promiseResolver
        helper?.let {
            // Without a current activity nothing is printed and the promise is answered with an
            // error.
            val activity = currentActivity ?: run {
                // The stored resolver is cleared first so that a later activity result cannot
                // resolve this promise a second time.
                this.promiseResolver = null
                promiseResolver.resolve(PrintResult.Error("No current activity").toErrorResponse())
                return
            }
            it.printDocument(activity, request)
        }
    }

    companion object {
        const val NAME = "GAPrint"
    }
}
