/*
 * Takes a downscaled screenshot of an activity's decor view and decides whether the page is blank
 * by measuring color dominance with AndroidX Palette. parseScreenshotAsync first resolves the weak
 * activity reference. getScreenShot then uses PixelCopy on API 26+ or an idle-time drawing-cache
 * capture below that, and the resulting bitmap goes to detectBlank. detectBlank runs a single
 * whole-band test and, when enabled, a per-cell grid test, then reports through the caller's
 * callback.
 */
package com.dalveren.hamster.sg.monitor.pageloading

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.PixelCopy
import android.view.View
import androidx.palette.graphics.Palette
import com.google.gson.Gson
import com.dalveren.hamster.base.apm_thread.HamsterDispatcher
import com.dalveren.hamster.base.log.HamsterLogger
import java.lang.ref.WeakReference

object ScreenShotUtil {

    private const val TAG = "page_monitor"

    // Maximum pixel area of the scaled screenshot used for detection
    private const val MAX_AREA_FOR_DETECT = 82944.0

    /**
     * Main-looper handler, created on first use, that carries the pre-26 idle capture post and
     * receives PixelCopy completion callbacks.
     */
    private val uiHandler : Handler by lazy {
         Handler(Looper.getMainLooper())
    }

    /**
     * Result for one region: duration is its analysis time in ms, mainColorRatio is the dominant
     * swatch's share of all swatch pixels, and imgWidth/imgHeight are the cell size in pixels.
     */
    private data class SingleColorRatio(
        val duration: Long,
        val mainColorRatio: Double,
        val colorCount: Int,
        val imgWidth: Int,
        val imgHeight: Int
    )
    /**
     * isBlank and detectData are var because the grid test overwrites them after the whole-band
     * result is built.
     */
    data class ScreenDetectResult(
        var isBlank: Boolean,
        val mainColorRatio: Double,
        val swatchCount: Int,
        val detectTime: Long,
        var detectData: String,
        var hasError: Boolean // 是否为非正常检测，(截图失败导致判断为白屏)
    )
    /**
     * oldMainColorRateThreshold drives the single-region test; newMainColorRateThreshold, the
     * segment counts and miniValidCount drive the grid test used when isNewDetectMethod is true.
     */
    data class ScreenDetectParam(
        val activityRef: WeakReference<Activity>,
        val oldMainColorRateThreshold: Double,
        val newMainColorRateThreshold: Double,
        val isNewDetectMethod: Boolean,
        val widthSegCount: Int,
        val heightSegCount: Int,
        val miniValidCount: Int
    )

    private val gson: Gson = Gson()

    /**
     * Splits the band from 20% to 90% of the bitmap height into a widthSegCount by heightSegCount
     * grid and runs Palette on each cell, reusing one builder and moving only its region. Clearing
     * filters keeps near-white and near-black colors, which Palette's default filter drops.
     * Integer division discards leftover edge pixels. Example, 194x430 bitmap with a 1x1 grid:
     * topHeight 86, bottomHeight 387, giving one 194x301 cell at (0, 86).
     */
    private  fun calculateColorRatios(
        bitmap: Bitmap,
        widthSegCount: Int,
        heightSegCount: Int
    ): List<SingleColorRatio> {
        val resultSet = mutableListOf<SingleColorRatio>()

        HamsterLogger.info(TAG, "calculateColorRatio width = ${bitmap.width} , height = ${bitmap.height}")

        val topHeight = bitmap.height * 2 / 10
        val bottomHeight = bitmap.height * 9 / 10

        val paletteBuilder = Palette.from(bitmap)
        paletteBuilder.maximumColorCount(1024)
        paletteBuilder.clearFilters()

        val widthStep = (bitmap.width / widthSegCount)
        val heightStep = (bottomHeight - topHeight) / heightSegCount

        for (heightIndex in 0 until heightSegCount) {
            for (widthIndex in 0 until widthSegCount) {
                val st = SystemClock.uptimeMillis()

                val left = widthIndex * widthStep
                val top = topHeight + heightIndex * heightStep

                paletteBuilder.setRegion(left, top, left + widthStep, top + heightStep)

                val palette = paletteBuilder.generate()

                // A nearly single-colored cell gives a ratio close to 1.0.
                val dominantCount = palette.dominantSwatch?.population?.toDouble() ?: 0.0
                var totalCount = 0.0

                palette.swatches.forEach {
                    totalCount += it.population.toDouble()
                }

                val ratio = dominantCount / totalCount
                val colorCount = palette.swatches.size
                HamsterLogger.debug(
                    TAG,
                    "Hamster page loading ratio=$ratio, dominant=$dominantCount, total=$totalCount"
                )
                resultSet.add(
                    SingleColorRatio(
                        SystemClock.uptimeMillis() - st,
                        ratio,
                        colorCount,
                        widthStep,
                        heightStep
                    )
                )
            }
        }

        return resultSet
    }

    /**
     * Gives the linear factor that shrinks width x height to about MAX_AREA_FOR_DETECT pixels and
     * never enlarges. Example: 1080x2400 is 2,592,000 pixels, so sqrt(82944 / 2592000) ≈ 0.179,
     * and ceiling gives 194x430. A zero area yields infinity, which fails the < 1 test and returns
     * 1.0.
     */
    private fun calculateScale(width: Int, height: Int): Double {
        val ra = width * height
        val maxA = MAX_AREA_FOR_DETECT
        return Math.sqrt(maxA / ra.toDouble()).takeIf { it < 1 } ?: 1.0
    }

    /**
     * On API 26+, a call from the main looper is handed to HamsterDispatcher.executeByIO, while a
     * call from another thread captures in place and logs any throwable. Below 26, the capture is
     * posted to the main thread and runs when the queue is idle.
     */
    private fun getScreenShot(activity: Activity, callback: ((bitmap: Bitmap?, takeTime: Long) -> Unit)) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                HamsterDispatcher.executeByIO {
                    getScreenShotV26(activity, callback)
                }
            } else {
                try {
                    getScreenShotV26(activity, callback)
                } catch (e: Throwable) {
                    HamsterLogger.error(TAG, "getScreenShotV1 failed ${e.message}")
                }
            }
        } else {
            uiHandler.post(ScreenShotIdleRunnable(activity, callback))
        }
    }

    /**
     * Drawing-cache capture, run on the main thread from ScreenShotIdleRunnable. A zero-sized
     * decor view reports a null bitmap. Otherwise the cache is scaled to the calculateScale size,
     * with each side at least 1 pixel, and takeTime is the wall-clock time after capture.
     */
    internal fun getScreenShotV12(activity: Activity, callback: ((bitmap: Bitmap?, takeTime: Long) -> Unit)) {
        val decorView = activity.window?.decorView ?: return

        decorView.isDrawingCacheEnabled = true
        decorView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH

        val scale = calculateScale(decorView.width, decorView.height)

        if (decorView.width == 0 || decorView.height == 0) {
            callback.invoke(null, System.currentTimeMillis())
            decorView.isDrawingCacheEnabled = false
            return
        }

        val bitmap = decorView.drawingCache.let {

            val targetWidth = decorView.width * scale
            val targetHeight = decorView.height * scale
            val width = Math.ceil(targetWidth).toInt().takeIf { it > 0 } ?: 1
            val height = Math.ceil(targetHeight).toInt().takeIf { it > 0 } ?: 1
            Bitmap.createScaledBitmap(it, width, height, false)
        }
        //用完了一定要取消掉，防止内存泄漏
        decorView.isDrawingCacheEnabled = false

        callback.invoke(bitmap, System.currentTimeMillis())

        HamsterLogger.debug(
            TAG,
            "getScreenShotV1(), scale=${scale}, maxArea=${MAX_AREA_FOR_DETECT}"
        )
    }

    /**
     * Asks PixelCopy to copy the decor view's window rectangle into a smaller RGB_565 bitmap,
     * which scales the image during the copy. The callback gets the time taken just before the
     * request. A zero-sized view or an IllegalArgumentException reports null instead.
     */
    internal fun getScreenShotV26(activity: Activity, callback: ((bitmap: Bitmap?, takeTime: Long) -> Unit)) {
        activity.window?.apply {
            try {
                val decorView = this.decorView

                val scale = calculateScale(decorView.width, decorView.height)

                if (decorView.width == 0 || decorView.height == 0) {
                    callback.invoke(null, System.currentTimeMillis())
                    // Exits the apply block, which is the rest of the function.
                    return@apply
                }

                val desWidth = decorView.width * scale
                val desHeight = decorView.height * scale
                val width = Math.ceil(desWidth).toInt().takeIf { it > 0 } ?: 1
                val height = Math.ceil(desHeight).toInt().takeIf { it > 0 } ?: 1

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                val location = IntArray(2)
                decorView.getLocationInWindow(location)
                val beginTime = System.currentTimeMillis()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PixelCopy.request(
                        this,
                        Rect(
                            location[0],
                            location[1],
                            location[0] + decorView.width,
                            location[1] + decorView.height
                        ),
                        bitmap,
                        {
                            // PixelCopy reports on uiHandler's main thread, so the result is
                            // forwarded through HamsterDispatcher.executeByIO. A result of 0 is
                            // PixelCopy.SUCCESS.
                            HamsterDispatcher.executeByIO {
                                if (it == 0) {
                                    callback.invoke(bitmap, beginTime)
                                    HamsterLogger.debug(
                                        TAG,
                                        "getScreenShotV26() scale=${scale}, maxArea=${MAX_AREA_FOR_DETECT}"
                                    )
                                } else {
                                    HamsterLogger.warn(
                                        TAG,
                                        "PixelCopy failed with error code: $it"
                                    )
                                }
                            }
                        },
                        uiHandler
                    )
                } else {
                    HamsterLogger.error(
                        TAG,
                        "PixelCopy is added since api 26, while current is ${Build.VERSION.SDK_INT}"
                    )
                }
            } catch (e: IllegalArgumentException) {
                callback.invoke(null, System.currentTimeMillis())
                HamsterLogger.errorWithThrowable(TAG, e)
            }
        }
    }

    /**
     * A null bitmap is reported as blank with hasError set. Otherwise the whole band is measured
     * as one cell, and the page counts as blank when its dominant ratio reaches
     * oldMainColorRateThreshold. The mainColorRatio and swatchCount from this pass are kept even
     * when the grid test runs.
     */
    internal fun detectBlank(
        bitmap: Bitmap?,
        callback: ((screenDetectResult: ScreenDetectResult) -> Unit),
        startTimeMs: Long,
        param: ScreenDetectParam
    ) {
        if (bitmap == null) {
            callback.invoke(
                ScreenDetectResult(
                    isBlank = true,//无法检测也需要判定为白屏
                    mainColorRatio = 0.0,
                    swatchCount = 0,
                    detectTime = startTimeMs,
                    detectData = "",
                    hasError = true
                )
            )
            HamsterLogger.error(TAG, "Failed to get screenshot")
            return
        } else {
            //字节 -> MB
            HamsterLogger.info(
                TAG,
                "bitmap size: ${bitmap.byteCount.toFloat() / 1024.0f / 1024.0f}M"
            )
        }

        val resultMainColor = calculateColorRatios(bitmap, widthSegCount = 1, heightSegCount = 1)
        if (resultMainColor.isEmpty()) {
            HamsterLogger.error(TAG, "calculateColorRatio failed")
            callback.invoke(
                ScreenDetectResult(
                    isBlank = true,
                    mainColorRatio = 0.0,
                    swatchCount = 0,
                    detectTime = startTimeMs,
                    detectData = "",
                    hasError = true
                )
            )
        }
        val mainColorRatio = resultMainColor[0].mainColorRatio
        val swatchCount = resultMainColor[0].colorCount
        val screenDetectResult = ScreenDetectResult(
            isBlank = mainColorRatio >= param.oldMainColorRateThreshold,
            mainColorRatio = mainColorRatio,
            swatchCount = swatchCount,
            detectTime = startTimeMs,
            detectData = "",
            hasError = false
        )

        if (param.isNewDetectMethod) {
            val resultList = calculateColorRatios(bitmap, param.widthSegCount, param.heightSegCount)

            if (resultList.isEmpty()) {
                HamsterLogger.error(TAG, "calculateColorRatio for child image failed")
                callback.invoke(
                    ScreenDetectResult(
                        isBlank = true,
                        mainColorRatio = 0.0,
                        swatchCount = 0,
                        detectTime = startTimeMs,
                        detectData = "",
                        hasError = true
                    )
                )
            }

            // Counts cells whose dominant ratio is below the threshold, meaning they show enough
            // color variety. Example: a 3x4 grid has 12 cells; with threshold 0.8 and
            // miniValidCount 3, two such cells mean blank and three mean not blank.
            val noBlankCount = resultList.count { it.mainColorRatio < param.newMainColorRateThreshold }

            HamsterLogger.info(TAG,"noBlankCount = $noBlankCount")

            val map = mutableMapOf<String, Any>()
            map["data"] = resultList
            // Per-cell records are stored as JSON shaped {"data": [...]}, and the grid verdict
            // then replaces the whole-band one.
            screenDetectResult.detectData = gson.toJson(map)
            screenDetectResult.isBlank = noBlankCount < param.miniValidCount
        }
        callback.invoke(screenDetectResult)
    }

    /**
     * If the weak activity reference is already cleared, only a warning is logged and the callback
     * never runs. Screenshot results that arrive on the main looper go through
     * HamsterDispatcher.executeByIO before detection; results on other threads are detected in
     * place.
     */
    fun parseScreenshotAsync(
        param: ScreenDetectParam,
        callback: ((screenDetectResult: ScreenDetectResult) -> Unit)
    ) {
        HamsterLogger.debug(TAG, "parseScreenshotAsync is called")
        param.activityRef.get()?.also {
            getScreenShot(it) { bitmap, screenShotTime ->
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    HamsterDispatcher.executeByIO {
                        detectBlank(bitmap, callback, screenShotTime, param)
                    }
                } else {
                    detectBlank(bitmap, callback, screenShotTime, param)
                }
            }
        } ?: kotlin.run {
            HamsterLogger.warn(TAG, "Activity is null")
        }
    }

}
