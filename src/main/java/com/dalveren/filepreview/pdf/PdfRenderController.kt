/*
 * Opens a PDF with PdfRenderer and renders pages to bitmaps at a requested width; every render
 * runs on one single-thread executor, so renderer work happens one task at a time. load must
 * finish before the other methods are used, because it sets the renderer, the per-page ratio array
 * and a kilobyte-sized LRU bitmap cache. pageCount, aspectRatio and the cache lookup in
 * requestBitmap read these on the caller's thread. close clears active so queued work stops
 * rendering, then queues the renderer close behind pending tasks.
 */
package com.dalveren.filepreview.pdf

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.collection.LruCache
import androidx.collection.SparseArrayCompat
import java.io.File
import java.util.concurrent.Executors
import kotlin.math.min
import kotlin.math.roundToInt

internal class PdfRenderController(private val file: File) {

    private lateinit var renderer: PdfRenderer

    /**
     * Width-to-height ratio per page index: filled in load for up to the first 50 pages and on
     * demand later; values at or below 0 count as unknown.
     */
    private lateinit var aspectRatioArray: SparseArrayCompat<Float>

    /**
     * Keyed by page index only, so a hit returns the bitmap at whatever width it was rendered,
     * e.g. the screen width used during load.
     */
    private lateinit var bitmapCache: LruCache<Int, Bitmap>

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Cleared by close; queued renders check it and skip creating bitmaps afterwards.
     */
    private var active = true


    // Cache size in kilobytes: a tenth of the maximum heap
    private fun cacheSize(): Int {

        // maxMemory is in bytes, so /1024 gives KB; a 256 MB heap gives 262144 KB and a cache of
        // 26214 KB, matching sizeOf's unit.
        val maxMemory =

            (Runtime
                .getRuntime()
                .maxMemory() / 1024)
                .toInt()

        return maxMemory / 10
    }


    /**
     * Renders one page into the cache for read-ahead and tells no listener. It stores a missing
     * ratio on the way; any error is swallowed, and an OutOfMemoryError empties the whole cache.
     */
    private fun renderPage(index: Int, itemWidth: Int) {

        var page: PdfRenderer.Page? = null

        try {

            var aspectRatio =

                aspectRatioArray.get(
                    index
                )

            page =
                renderer.openPage(
                    index
                )

            if (aspectRatio == null || aspectRatio <= 0) {

                aspectRatio =
                    page.width.toFloat() /
                            page.height

                aspectRatioArray
                    .put(
                        index,
                        aspectRatio
                    )
            }

            if (aspectRatio >= 0 && active) {

                // Height follows the ratio; width 1080 and ratio 0.707 give 1528 rows of pixels.
                val bitmap =
                    Bitmap.createBitmap(

                        itemWidth,

                        (itemWidth / aspectRatio)
                            .roundToInt(),

                        Bitmap.Config.ARGB_8888
                    )


                page.render(
                    bitmap,
                    null,
                    null,
                    PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                )


                bitmapCache
                    .put(
                        index,
                        bitmap
                    )
            }

            page.close()

        } catch (e: Throwable) {

            if (e is OutOfMemoryError) {
                bitmapCache.evictAll()
            }

            // Best-effort close so a failed page does not stay open; a second failure is ignored.
            try {
                page?.close()
            } catch (_: Throwable) {

            }
        }
    }


    fun close() {

        // A second close finds the worker already shut down and does nothing.
        if (!active) {
            return
        }
        active = false

        // Queued instead of run here, so a render already on the worker finishes before the
        // renderer closes. After shutdown, queued tasks still run but new submits are rejected.
        executor.submit {
            renderer.close()
        }
        executor.shutdown()
    }


    fun pageCount() =
        renderer.pageCount


    /**
     * Null for unmeasured or non-positive ratios, which the adapter treats as unknown.
     */
    fun aspectRatio(index: Int): Float? {

        val ratio =
            aspectRatioArray.get(
                index
            )

        return if (ratio != null && ratio > 0) {
            ratio
        } else {
            null
        }
    }


    /**
     * Everything, including onResult, runs on the worker thread.
     */
    fun load(onResult: (Result<Unit>) -> Unit) {

        executor.submit {

            var result: Result<Unit>

            try {

                val fileDescriptor =
                    ParcelFileDescriptor.open(
                        file,
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )


                renderer =
                    try {
                        PdfRenderer(
                            fileDescriptor
                        )
                    } catch (e: Throwable) {
                        // The descriptor is closed when PdfRenderer cannot be built; the rethrow
                        // reaches the outer catch and yields a failure result.
                        fileDescriptor.close()
                        throw e
                    }


                val count =
                    renderer.pageCount


                aspectRatioArray =
                    SparseArrayCompat(
                        count
                    )


                bitmapCache =
                    object : LruCache<Int, Bitmap>(

                        cacheSize()

                    ) {

                        override fun sizeOf(
                            key: Int,
                            value: Bitmap
                        ): Int {

                            // Kilobytes, like cacheSize; a 1080×1528 ARGB_8888 bitmap is 6600960
                            // bytes, or 6446 KB, so about 4 fit in a 26214 KB cache.
                            return value.byteCount / 1024
                        }
                    }


                // Measure the first pages and pre-render the leading ones
                for (index in 0 until min(
                    count,
                    50
                )) {

                    var page:
                            PdfRenderer.Page? = null

                    try {

                        page =
                            renderer.openPage(
                                index
                            )


                        val aspectRatio =

                            page.width.toFloat() /

                                    page.height


                        aspectRatioArray
                            .put(
                                index,
                                aspectRatio
                            )


                        // Full display width from system resources, not the adapter's padded
                        // width.
                        val itemWidth =

                            Resources
                                .getSystem()
                                .displayMetrics.widthPixels


                        // The first 15 pages are also rendered; pages 15 to 49 are only measured.
                        if (index < 15) {

                            val bitmap =
                                Bitmap.createBitmap(

                                    itemWidth,

                                    (itemWidth / aspectRatio)
                                        .roundToInt(),

                                    Bitmap.Config.ARGB_8888
                                )


                            page.render(
                                bitmap,
                                null,
                                null,
                                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                            )


                            bitmapCache
                                .put(
                                    index,
                                    bitmap
                                )
                        }

                        page.close()

                    } catch (e: Throwable) {

                        // A failure on any page ends the loop early but still reports success;
                        // pages after that are measured when requested.
                        try {
                            page?.close()
                        } catch (_: Throwable) {

                        }
                        result = Result.success(Unit)
                        onResult(result)
                        return@submit
                    }
                }

                result = Result.success(Unit)

            } catch (e: Throwable) {
                // Failures before the loop, such as opening the descriptor or the renderer, are
                // reported as failure.
                result = Result.failure(e)
            }
            onResult(result)
        }
    }


    fun requestBitmap(
        index: Int,
        itemWidth: Int,
        listener: (Bitmap?) -> Unit
    ) {

        // An out-of-range index gets null at once, on the caller's thread.
        if (index < 0 ||
            index >= renderer.pageCount
        ) {

            listener(null)

            return
        }


        val cachedBitmap =

            bitmapCache.get(index)

        if (cachedBitmap != null) {
            listener(cachedBitmap)
            return
        }


        executor.submit {

            var page: PdfRenderer.Page? = null

            try {

                var aspectRatio =
                    aspectRatioArray.get(index)

                page =
                    renderer.openPage(
                        index
                    )

                if (aspectRatio == null || aspectRatio <= 0) {

                    aspectRatio =
                        page.width.toFloat() /
                                page.height


                    aspectRatioArray
                        .put(
                            index,
                            aspectRatio
                        )
                }

                // After close, active is false and the listener gets null instead of a new bitmap.
                if (aspectRatio <= 0 || !active) {

                    listener(null)

                } else {

                    val bitmap =
                        Bitmap.createBitmap(
                            itemWidth,

                            (itemWidth / aspectRatio)
                                .roundToInt(),

                            Bitmap.Config.ARGB_8888
                        )


                    page.render(
                        bitmap,
                        null,
                        null,
                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    )


                    bitmapCache
                        .put(
                            index,
                            bitmap
                        )


                    listener(bitmap)
                }

                // The page is closed before read-ahead because PdfRenderer allows only one open
                // page at a time, and renderPage opens another.
                page?.close()


                // Pre-render the following pages when they have not been measured yet
                val nextIndex = minOf(

                    index + 5,

                    renderer.pageCount - 1
                )


                // Example: index 10 in a 50-page document gives nextIndex 15. Pages 11 to 15 are
                // rendered only when page 15 has no stored ratio.
                if (active &&
                            nextIndex > index &&
                            !aspectRatioArray
                                .containsKey(
                                    nextIndex
                                )
                ) {

                    // renderPage does not check the cache, so a page already cached in this range
                    // is rendered again and its entry replaced.
                    for (i in (index + 1)
                            ..nextIndex) {

                        renderPage(
                            i,
                            itemWidth
                        )
                    }
                }

            } catch (e: Throwable) {

                // Out of memory drops every cached bitmap before reporting null, freeing memory
                // for later renders.
                if (e is OutOfMemoryError) {
                    bitmapCache.evictAll()
                }

                listener(null)

                try {
                    page?.close()
                } catch (_: Throwable) {

                }
            }
        }
    }
}
