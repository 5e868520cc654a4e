/*
 * Lets RNPrinterModule reach a PrinterBridge through the React module-helper base type. It
 * forwards both printing and activity-result handling unchanged to the wrapped provider.
 */
package com.dalveren.addon.printer.bridge.react

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

class RNPrinterHelper(private val provider: PrinterBridge) :
    ReactBaseModuleHelper(),
    PrinterBridge {

    override fun printDocument(activity: Activity, request: PrintDocumentRequest) =
        provider.printDocument(activity, request)

    override fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) =
        provider.handleActivityResult(requestCode, resultCode, intent)
}
