/*
 * Exposes printing to the web bridge under the name printDocument, taking PrintDocumentRequest as
 * its request type. Each request is handed to the provider, and the provider's activity result is
 * sent back as the response.
 */
package com.dalveren.addon.printer.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class PrinterWebModule(
    context: Context,
    private val printerProvider: PrinterBridge
) : BridgeModule<PrintDocumentRequest, DataResponse2<JsonUtils>>(
    context,
    PrintDocumentRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>
) {

    override fun getModuleName() = "printDocument"

    override fun onBridgeCalled(request: PrintDocumentRequest) {
        // Any context that is not an Activity makes this cast throw ClassCastException.
        printerProvider.printDocument(context as Activity, request)
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results without an activity are ignored, and a null result from the provider sends no
        // response.
        activity ?: return
        val result = printerProvider.handleActivityResult(requestCode, resultCode, intent)
        if (result != null) {
            sendResponse(result.toErrorResponse())
        }
    }
}
