/*
 * Feeds a DocumentSource to the Android print framework as one document with an unknown page
 * count. Its bytes are copied unchanged on a background thread, and the end of the print session
 * is passed to the owner through onPrintFinish.
 */
package com.dalveren.addon.printer.impl

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.dalveren.addon.printer.proto.DocumentSource
import com.dalveren.react.sdk.util.BGThreadUtil
import java.io.FileOutputStream
import java.io.IOException

// Streams the requested document to the print framework: onLayout -> onWrite -> onFinish
internal class PdfPrintAdapter(
    private val file: DocumentSource,
    private val onPrintFinish: () -> Unit,
) : PrintDocumentAdapter() {
  override fun onFinish() {
    // The framework calls this when the print session ends; the owner decides the outcome from the
    // job state.
    onPrintFinish()
  }

  override fun onLayout(
      oldAttributes: PrintAttributes,
      newAttributes: PrintAttributes,
      cancellationSignal: CancellationSignal,
      callback: LayoutResultCallback,
      extras: Bundle
  ) {
    if (cancellationSignal.isCanceled) {
      callback.onLayoutCancelled()
      return
    }

    // Uses a generic name when the source has none; the framework shows it as the document name.
    val name = file.fileName ?: "document.pdf"
    val info = PrintDocumentInfo.Builder(name)
        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
        .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
        .build()
    // Passing true marks the layout as changed, so the framework goes on to request a write.
    callback.onLayoutFinished(info, true)
  }

  override fun onWrite(
      pages: Array<out PageRange>,
      destination: ParcelFileDescriptor,
      cancellationSignal: CancellationSignal,
      callback: WriteResultCallback
  ) {
    // The copy runs on a background thread, so the write callbacks below are invoked from that
    // thread.
    BGThreadUtil.post {
      try {
        // copy the document content into the print destination
        file.openStream().use { fis ->
          FileOutputStream(destination.fileDescriptor).use { fos ->
            val byteArray = ByteArray(1024)
            var len: Int
            // The loop stops at -1 (end of stream) or at a 0 read; a 2500-byte file is copied as
            // 1024, 1024 and 452 bytes.
            while (fis.read(byteArray).also { len = it } > 0) {
              fos.write(byteArray, 0, len)
            }
          }
        }
        // Reports every page as written, because the whole document was copied whatever ranges
        // were requested.
        callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
      } catch (e: IOException) {
        com.ixtefen.android.appkit.logging.Logger2.debug("[Printer] download error: $e")
        // A read or write failure is reported as a failed write.
        callback.onWriteFailed(e.message)
      }
    }
  }
}
