/*
 * Runs one print job inside a short-lived activity. onCreate reads the request from the launching
 * intent, printDocument checks it and hands a PdfPrintAdapter to PrintManager, and onPrintFinish
 * maps the final job state to a PrintResult. Each exit shown goes through finishWithResult, which
 * sets RESULT_OK, so callers tell outcomes apart by the PrintResult and not by the result code.
 */
package com.dalveren.addon.printer.impl

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintJob
import android.print.PrintManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dalveren.addon.printer.proto.PrintDocumentRequest
import com.dalveren.addon.printer.proto.PrintResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrinterProxyActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing request throws IllegalArgumentException here instead of finishing with a result.
    val request = requireNotNull(
        intent?.getParcelableExtra<PrintDocumentRequest>(EXTRA_PRINT_DOCUMENT_REQUEST)
    ) { "print request must not be null" }
    printDocument(request)
  }

  private fun printDocument(request: PrintDocumentRequest) {
    // PrintManager needs API 19, so older devices finish at once as printer not available.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      finishWithResult(PrintResult.PrinterNotAvailable.PRINTER_NOT_AVAILABLE)
      return
    }

    val documentSource = request.createSource()
    if (documentSource == null) {
      finishWithResult(PrintResult.InvalidRequestParams.INVALID_REQUEST_PARAMS)
      return
    }

    lifecycleScope.launch {
      // The extension lookup may do I/O, so it runs on the IO dispatcher before returning to the
      // main thread.
      val contentType = withContext(Dispatchers.IO) { documentSource.resolveExtension() }
      // only PDF documents can be printed
      if (contentType?.endsWith("pdf", ignoreCase = true) == false) {
        finishWithResult(PrintResult.UnsupportedFileType.UNSUPPORTED_FILE_TYPE)
        return@launch
      }

      val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
      val jobName = "PrintDocumentJob_" + System.currentTimeMillis()

      // Declared before the adapter, so its finish callback captures this variable and sees the
      // job assigned below; it stays null if print throws.
      var printJob: PrintJob? = null
      val printAdapter = PdfPrintAdapter(
          file = documentSource,
          onPrintFinish = { onPrintFinish(printJob) }
      )
      val printAttributes = PrintAttributes.Builder()
          .setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT)
          .build()
      try {
        printJob = printManager.print(jobName, printAdapter, printAttributes)
      } catch (e: IllegalStateException) {
        // A launch failure ends the activity at once with an error or a printer-not-available
        // result.
        finishWithResult(PrintResult.Error("$e"))
      } catch (e: IOException) {
        finishWithResult(PrintResult.Error("$e"))
      } catch (e: ActivityNotFoundException) {
        finishWithResult(PrintResult.PrinterNotAvailable.PRINTER_NOT_AVAILABLE)
      }
    }
  }

  private fun onPrintFinish(job: PrintJob?) {
    lifecycleScope.launch {
      // The job state is read 100 ms after onFinish fires rather than at that instant.
      delay(100)
      val result = when {
        // The order matters: a blocked or failed job counts as an error before cancellation is
        // checked, and a job that was never assigned is an error too.
        job == null || job.isBlocked || job.isFailed ->
          PrintResult.Error()
        job.isCancelled ->
          PrintResult.Cancel.CANCEL
        else ->
          PrintResult.Success.SUCCESS
      }
      finishWithResult(result)
    }
  }

  private fun finishWithResult(result: PrintResult) {
    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_PRINT_DOCUMENT_RESULT, result))
    finish()
  }

  companion object {
    private const val EXTRA_PRINT_DOCUMENT_REQUEST = "EXTRA_PRINT_DOCUMENT_REQUEST"
    private const val EXTRA_PRINT_DOCUMENT_RESULT = "EXTRA_PRINT_DOCUMENT_RESULT"

    fun start(activity: Activity, requestCode: Int, request: PrintDocumentRequest) {
      val intent = Intent(activity, PrinterProxyActivity::class.java)
          .putExtra(EXTRA_PRINT_DOCUMENT_REQUEST, request)
      activity.startActivityForResult(intent, requestCode)
    }

    fun parseResult(resultCode: Int, data: Intent?): PrintResult? {
      return if (resultCode == Activity.RESULT_OK && data != null) {
        data.getParcelableExtra<PrintResult>(EXTRA_PRINT_DOCUMENT_RESULT)
      } else {
        null
      }
    }
  }
}
