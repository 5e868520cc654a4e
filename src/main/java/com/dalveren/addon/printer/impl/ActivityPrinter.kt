/*
 * Pairs the two bridge calls: printDocument launches the proxy activity for a result under
 * REQUEST_CODE, and handleActivityResult turns only that code's result back into a PrintResult.
 */
package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.printer.PrinterBridge
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.addon.printer.proto.PrintResult

// Prints through PrinterProxyActivity and reads its result from onActivityResult
class ActivityPrinter : PrinterBridge {
  override fun printDocument(activity: Activity, request: PrintDocumentRequest) {
    PrinterProxyActivity.start(activity, REQUEST_CODE, request)
  }

  override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): PrintResult? {
    // A result for any other request code yields null without its data being read.
    if (requestCode != REQUEST_CODE) return null
    return PrinterProxyActivity.parseResult(resultCode, data)
  }

  companion object {
    const val REQUEST_CODE = 1234
  }
}
