/*
 * Extracts barcode texts from an image given by URL for the React Native QR code bridge. Each
 * extractQRCode call queues a task that downloads the image with Picasso and tries the Play
 * Services barcode detector. It falls back to ZBar when that finds nothing, then frees the bitmap.
 * The promise is resolved with the list of texts, or with an error message when the download or
 * decoding fails. The first call also schedules a one-time detector build through the warmedUp
 * flag.
 */
package com.dalveren.app.react.modules.app.qrcode

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import com.ixtefen.android.appkit.logging.Logger2
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.dalveren.react.sdk.bridge.modules.app.qrcode.IQRCodeModuleProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorRequest
import com.dalveren.react.sdk.bridge.protocol.QRCodeExtractorResponse
import com.squareup.picasso.Picasso
import com.yanzhenjie.zbar.Image
import com.yanzhenjie.zbar.ImageScanner
import org.androidannotations.api.BackgroundExecutor

class QRCodeProvider(context: ReactApplicationContext) : IQRCodeModuleProvider {

    private val reactContext: ReactApplicationContext = context
    /**
     * Set on the first extractQRCode call and never reset on this instance.
     */
    private var warmedUp = false

    override fun extractQRCode(
        request: QRCodeExtractorRequest,
        promise: PromiseResolver<DataResponse<QRCodeExtractorResponse>>
    ) {
        // The scan task below builds its own detector, so it does not depend on the warm-up having
        // finished.
        warmUpDetector()
        BackgroundExecutor.execute(object : Runnable {
            override fun run() {
                val bitmap = fetchBitmap(request.url)
                if (bitmap != null) {
                    val texts = decodeBitmap(bitmap)
                    // Both decoders are done with the pixels here, and texts holds only strings,
                    // so the bitmap must not be touched after this.
                    bitmap.recycle()
                    // Empty means neither decoder found a code, or both failed and logged their
                    // exceptions.
                    if (texts.isEmpty()) {
                        promise.resolve(DataResponse.error("QR code decode failed"))
                    } else {
                        promise.resolve(DataResponse.success(QRCodeExtractorResponse(texts)))
                    }
                } else {
                    // A null bitmap covers every fetch failure, including a null or unparseable
                    // URL; the message then embeds "null" or the raw string.
                    promise.resolve(DataResponse.error("Bitmap decode with ${request.url} failed"))
                }
            }
        })
    }

    fun getContext(): ReactApplicationContext {
        return reactContext
    }

    private fun fetchBitmap(url: String?): Bitmap? {
        return try {
            // Picasso's get() loads synchronously, so this is only called from inside the
            // BackgroundExecutor task.
            Picasso.with(getContext()).load(Uri.parse(url)).get()
        } catch (exception: Exception) {
            Logger2.d(exception)
            null
        }
    }

    // Builds a barcode detector once in the background ahead of the first scan.
    private fun warmUpDetector() {
        if (warmedUp) {
            return
        }
        // The flag is set before the task is queued, so a warm-up that throws is not retried.
        warmedUp = true

        BackgroundExecutor.execute(object : Runnable {
            override fun run() {
                try {
                    val detector = BarcodeDetector.Builder(getContext())
                        .setBarcodeFormats(Barcode.ALL_FORMATS)
                        .build()
                    // Reading isOperational is the only use of this detector before it is released,
                    // and its result is discarded.
                    detector.isOperational
                    detector.release()
                } catch (exception: Exception) {
                    Logger2.d(exception)
                }
            }
        })
    }

    // Falls back to ZBar when the Play Services detector finds nothing.
    private fun decodeBitmap(bitmap: Bitmap): List<String> {
        val detectorResults = detectWithBarcodeDetector(bitmap)
        if (detectorResults.isNotEmpty()) {
            return detectorResults.toList()
        }
        return detectWithZbar(bitmap).toList()
    }

    private fun detectWithBarcodeDetector(bitmap: Bitmap): List<String> {
        val results = mutableListOf<String>()
        try {
            val detector = BarcodeDetector.Builder(getContext())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build()
            try {
                // A detector that is not ready yields an empty list here, which makes decodeBitmap
                // try ZBar.
                if (!detector.isOperational) {
                    return results
                }
                val frame = Frame.Builder().setBitmap(bitmap).build()
                val barcodes = detector.detect(frame)
                for (index in 0 until barcodes.size()) {
                    val barcode = barcodes.valueAt(index)
                    results.add(barcode.rawValue)
                }
            } finally {
                // Runs on the early return and when detect throws, so every detector built here is
                // released.
                detector.release()
            }
        } catch (exception: Exception) {
            Logger2.d(exception)
        }
        return results
    }

    private fun detectWithZbar(bitmap: Bitmap): List<String> {
        val results = mutableListOf<String>()
        try {
            // One int per pixel: a 1000x1000 image needs 1,000,000 ints, about 4 MB, on top of the
            // bitmap itself.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val scanner = ImageScanner()
            val image = Image(bitmap.width, bitmap.height, "RGB4")
            image.setData(pixels)
            // The ARGB ints from getPixels go in as "RGB4" and are converted to grayscale "Y800"
            // before scanning.
            val gray = image.convert("Y800")
            val resultCode = scanner.scanImage(gray)
            // scanImage returns the number of symbols found, so 0 leaves the list empty.
            if (resultCode != 0) {
                scanner.results.forEach { symbol ->
                    results.add(symbol.data)
                }
            }
        } catch (exception: Exception) {
            // Results added before the exception are still returned.
            Logger2.d(exception)
        }
        return results
    }
}
