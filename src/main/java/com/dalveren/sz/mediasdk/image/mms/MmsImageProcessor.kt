/*
 * Crops, fills, compresses and checks Android bitmaps by wrapping one lazily created
 * ImageProcessor, whose config and state are set by init and release and read by every operation.
 * Each operation returns -9998 unless state is 1. Crop and fill load a source bitmap, ask a
 * strategy picked by config.fromType for a rectangle, and run the matching call on the object from
 * sulfuras(). They then fit the result into the request's min/max bounds through doScale and
 * calculateScaleSize, and pass it to mProcessor.process when a target path is set. Compress scales
 * first, then encodes to bytes that it can decode or save, and each stage recycles the previous
 * intermediate bitmap once a different object replaces it.
 */
package com.dalveren.sz.mediasdk.image.mms

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.Keep
import com.dalveren.sz.mediasdk.image.ImageCheckRequest
import com.dalveren.sz.mediasdk.image.ImageCheckResponse
import com.dalveren.sz.mediasdk.image.ImageOutRequest
import com.dalveren.sz.mediasdk.image.ImageProcessRequest
import com.dalveren.sz.mediasdk.image.ImageProcessResponse
import com.dalveren.sz.mediasdk.image.ImageProcessor
import com.dalveren.sz.mediasdk.image.ResponseFactory
import com.dalveren.sz.mediasdk.image.bean.ImageConfig
import com.dalveren.sz.mediasdk.image.bean.ImageInfo
import com.dalveren.sz.mediasdk.image.bean.ImageInfoResult
import com.dalveren.sz.mediasdk.image.constanst.ImageType
import com.dalveren.sz.mediasdk.image.utils.ImageBitmapUtils
import com.dalveren.sz.mediasdk.image.utils.ImageFileSaver
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.sz.shopee.sspsulfuras.SSPSulfurasCompressInfo
import com.sz.shopee.sspsulfuras.SSPSulfurasCropInfo
import com.sz.shopee.sspsulfuras.SSPSulfurasFillInfo
import com.sz.shopee.sspsulfuras.SSPSulfurasScaleInfo

/**
 * Keeps the class and its name through code shrinking, so it can still be reached by name at
 * runtime.
 */
@Keep
class MmsImageProcessor {

    companion object {
        /**
         * Used for the flow logs written by crop, fill, compress and doScale once a stage has
         * finished.
         */
        private const val TAG = "MmsImageProcessor"
        /**
         * Used for logs inside each processing stage and its parameter checks.
         */
        private const val PROCESSOR_TAG = "SSZMediaImageProcessor"
    }

    /**
     * One ImageProcessor per instance, created on first use; its config and state are shared by
     * init, release and every operation.
     */
    private val mProcessor by lazy { ImageProcessor() }

    /**
     * Runs in this order: validate, load, crop, scale to the bounds, then either return the bitmap
     * or hand it to mProcessor.process. Any failure stops the chain with that stage's code.
     */
    fun crop(businessId: String?, request: ImageProcessRequest?): ImageProcessResponse {
        // A null request or a missing imageOutRequest skips the block and falls through to the
        // -9999 response at the end; inside the block, it is the out request.
        request?.imageOutRequest?.let {
            // The labelled run lets each failure leave only this block with a response, so the
            // code check below handles every crop failure in one place.
            val outResponse: ImageProcessResponse = run cropping@{
                val config = mProcessor.config
                // State 1 is set only by init with a non-null config, so this gate rejects calls
                // made before init or after release.
                if (config == null || mProcessor.state != 1) {
                    Logger2.log(PROCESSOR_TAG, "crop config is null, businessId:$businessId")
                    return@cropping ResponseFactory.create(-9998, "config not yet init!")
                }

                // A non-null result is an error response and is returned as it is.
                val errorResponse = mProcessor.checkParams(request)
                if (errorResponse != null) {
                    Logger2.log(PROCESSOR_TAG, "crop checkParams failed! businessId:$businessId, code:${errorResponse.code}, msg:${errorResponse.msg}")
                    return@cropping errorResponse
                }

                // Loads the source bitmap from the request; a non-zero code is passed on with its
                // message, or an empty one.
                val getResult = mProcessor.getImageInfoFromRequest(businessId, request)
                if (getResult.code != 0) {
                    Logger2.log(PROCESSOR_TAG, "crop getImageInfo failed!, businessId:$businessId, code:${getResult.code}, msg:${getResult.err}")
                    return@cropping ResponseFactory.create(getResult.code, getResult.err ?: "")
                }

                // A success code with no bitmap still fails, with -9997.
                val sourceBitmap = getResult.bitmap ?: run {
                    Logger2.log(PROCESSOR_TAG, "crop source is null, businessId:$businessId")
                    return@cropping ResponseFactory.create(-9997, "bitmap source is invalid!")
                }

                // The finally block passes the source to recycleSource on every exit from this
                // try, including the early returns.
                try {
                    // Yields -9999 only if the property reads null at this point.
                    val outRequest = request.imageOutRequest ?: run {
                        return@cropping ResponseFactory.create(-9999, "out request is invalid!")
                    }

                    val strategyFactory = mProcessor.strategyFactory()
                    // Picks the crop strategy registered for config.fromType, falling back to the
                    // default strategy when that key has none.
                    val strategy = strategyFactory.cropStrategies.value[config.fromType] ?: strategyFactory.defaultStrategy()
                    // width, height, x, y
                    val cropRect = IntArray(4)

                    // The strategy writes into cropRect; any non-zero return becomes -9999, so the
                    // strategy's own code is only logged.
                    val ret = strategy.getCropRect(businessId, cropRect, sourceBitmap, outRequest)
                    if (ret != 0) {
                        Logger2.log(PROCESSOR_TAG, "crop getCropRect failed! businessId:$businessId, ret:$ret")
                        return@cropping ResponseFactory.create(-9999, "crop rect is invalid!")
                    }

                    Logger2.log(PROCESSOR_TAG, "crop startCrop size:{${cropRect[0]}, ${cropRect[1]}}, position:{${cropRect[2]}, ${cropRect[3]}}, bitmapSize:{${sourceBitmap.width}, ${sourceBitmap.height}}")

                    // The four rect slots map in order to width, height, x and y of the crop.
                    val result = mProcessor.sulfuras().cropBitmap(SSPSulfurasCropInfo().apply {
                        this.imageData = sourceBitmap
                        this.cropWidth = cropRect[0]
                        this.cropHeight = cropRect[1]
                        this.cropX = cropRect[2]
                        this.cropY = cropRect[3]
                    })

                    // A null result gives -10000 with an empty message; otherwise the engine's
                    // errorType and message are passed on unchanged.
                    if (result == null || result.errorType != 0) {
                        Logger2.log(PROCESSOR_TAG, "crop process failed! businessId:$businessId, code:${result?.errorType}, msg:${result?.errorMessage}")
                        return@cropping ResponseFactory.create(result?.errorType ?: -10000, result?.errorMessage ?: "")
                    }

                    val resultBmp = result.cropInfo?.imageData ?: run {
                        Logger2.log(PROCESSOR_TAG, "crop resultBmp is null! businessId:$businessId")
                        return@cropping ResponseFactory.create(-10000, "crop data is empty!")
                    }

                    Logger2.log(PROCESSOR_TAG, "crop done. businessId:$businessId")

                    // The response has no path and records the cropped bitmap's own dimensions.
                    return@cropping ImageProcessResponse(null, resultBmp, ImageInfo(width = resultBmp.width, height = resultBmp.height), 0, "")
                } finally {
                    // Runs after the return value above is built, so the cropped bitmap is already
                    // held in the response when the source is released.
                    ImageBitmapUtils.recycleSource(sourceBitmap, request)
                }
            }
            // Covers every failure from the labelled block, including config, param, load, rect
            // and engine errors.
            if (outResponse.code != 0) {
                Logger2.log(TAG, "crop, but failed! businessId:$businessId, code:${outResponse.code}, msg:${outResponse.msg}")
                return outResponse
            }

            val outBitmap = outResponse.bitmap
            // Also rejects a bitmap that ImageBitmapUtils.isValid turns down, returning -10000.
            if (outBitmap == null || !ImageBitmapUtils.isValid(outBitmap)) {
                Logger2.log(TAG, "crop, but outputBitmap is invalid! businessId:$businessId")
                return ResponseFactory.create(-10000, "output bitmap is invalid!")
            }

            // doScale hands back the same bitmap object when no resize is needed, so identity
            // decides what gets recycled next.
            val scaleResponse = doScale(businessId, outBitmap, request)
            val scaleBitmap = scaleResponse.bitmap

            // This runs before the scale code is checked, so the cropped intermediate is released
            // whenever doScale returned any other object, on success or failure.
            if (scaleBitmap != outBitmap) {
                outBitmap.recycle()
            }

            // A scale failure is returned as it is, with doScale's code and message.
            if (scaleResponse.code != 0) {
                Logger2.log(TAG, "scale after crop, but failed! businessId:$businessId, code:${scaleResponse.code}, msg:${scaleResponse.msg}")
                return scaleResponse
            }

            if (scaleBitmap == null || !ImageBitmapUtils.isValid(scaleBitmap)) {
                Logger2.log(TAG, "scale after crop, but outputBitmap is invalid! businessId:$businessId")
                return ResponseFactory.create(-10000, "scale after crop, but bitmap is invalid!")
            }

            // With no target path, the scaled bitmap goes back to the caller in the response and
            // is not recycled here.
            val targetPath = it.targetPath
            if (targetPath.isNullOrEmpty()) {
                Logger2.log(TAG, "fill outRequest is empty, return bitmap result")
                return scaleResponse
            }

            // No imageInfo is passed here, so the type may be read again from resPath when the
            // request names none.
            val targetType = getTargetImageType(businessId, request)

            // The rebuilt request carries the scaled bitmap and the resolved image type, and the
            // rest of the original request is copied through newBuilder.
            val resultResponse = mProcessor.process(businessId, request.newBuilder()
                    .bitmap(scaleBitmap)
                    .imageOutRequest(it.newBuilder()
                            .imageType(targetType).build()
                    ).build())
            // Recycled once process has returned, so only the response from process reaches the
            // caller.
            scaleBitmap.recycle()
            return resultResponse
        }

        // Reached when the request or its imageOutRequest is null.
        return ResponseFactory.create(-9999, "crop request is null!")
    }

    /**
     * Same chain as crop, with a fill rectangle and the out request's color in place of the crop
     * step.
     */
    fun fill(businessId: String?, request: ImageProcessRequest?): ImageProcessResponse {
        request?.imageOutRequest?.let {
            // The labelled run plays the same role as in crop: every failure yields a response for
            // the single code check below.
            val outResponse: ImageProcessResponse = run filling@{
                val config = mProcessor.config
                // Same init gate as crop: state must be 1 and a config must be present.
                if (config == null || mProcessor.state != 1) {
                    Logger2.log(PROCESSOR_TAG, "getImageInfo config is null, businessId:$businessId")
                    return@filling ResponseFactory.create(-9998, "config not yet init!")
                }

                val errorResponse = mProcessor.checkParams(request)
                if (errorResponse != null) {
                    Logger2.log(PROCESSOR_TAG, "fill checkParams failed! businessId:$businessId, code:${errorResponse.code}, msg:${errorResponse.msg}")
                    return@filling errorResponse
                }

                // Loads the source bitmap the same way as crop; a non-zero code is passed on with
                // its message.
                val getResult = mProcessor.getImageInfoFromRequest(businessId, request)
                if (getResult.code != 0) {
                    Logger2.log(PROCESSOR_TAG, "fill getImageInfo failed!, businessId:$businessId, code:${getResult.code}, msg:${getResult.err}")
                    return@filling ResponseFactory.create(getResult.code, getResult.err ?: "")
                }

                val sourceBitmap = getResult.bitmap ?: run {
                    Logger2.log(PROCESSOR_TAG, "fill source is null, businessId:$businessId")
                    return@filling ResponseFactory.create(-9997, "bitmap source is invalid!")
                }

                // The finally block hands the source to recycleSource on every exit from this try.
                try {
                    val outRequest = request.imageOutRequest ?: run {
                        return@filling ResponseFactory.create(-9999, "out request is invalid!")
                    }

                    val strategyFactory = mProcessor.strategyFactory()
                    // Fill strategies are looked up by config.fromType, falling back to the
                    // default strategy.
                    val strategy = strategyFactory.fillStrategies.value[config.fromType] ?: strategyFactory.defaultStrategy()
                    // width, height, x, y
                    val fillRect = IntArray(4)

                    // Slots mean width, height, x and y of the filled area; any non-zero return
                    // becomes -9999.
                    val ret = strategy.getFillRect(businessId, fillRect, sourceBitmap, outRequest)
                    if (ret != 0) {
                        Logger2.log(PROCESSOR_TAG, "fill getFillRect failed! businessId:$businessId, ret:$ret")
                        return@filling ResponseFactory.create(-9999, "fill rect is invalid!")
                    }

                    Logger2.log(PROCESSOR_TAG, "fill startFill size:{${fillRect[0]}, ${fillRect[1]}}, position:{${fillRect[2]}, ${fillRect[3]}}, color:${outRequest.color}, bitmapSize:{${sourceBitmap.width}, ${sourceBitmap.height}}")

                    // The fill color comes straight from the out request and is not checked here.
                    val result = mProcessor.sulfuras().fillBitmap(SSPSulfurasFillInfo().apply {
                        this.imageData = sourceBitmap
                        this.fillColor = outRequest.color
                        this.fillWidth = fillRect[0]
                        this.fillHeight = fillRect[1]
                        this.fillX = fillRect[2]
                        this.fillY = fillRect[3]
                    })

                    if (result == null || result.errorType != 0) {
                        ImageBitmapUtils.recycleSource(sourceBitmap, request)
                        Logger2.log(PROCESSOR_TAG, "fill process failed! businessId:$businessId, code:${result?.errorType}, msg:${result?.errorMessage}")
                        return@filling ResponseFactory.create(result?.errorType ?: -10000, result?.errorMessage ?: "")
                    }

                    // A success with no image data still fails, with -10000.
                    val resultBmp = result.fillInfo?.imageData ?: run {
                        Logger2.log(PROCESSOR_TAG, "fill resultBmp is null! businessId:$businessId")
                        return@filling ResponseFactory.create(-10000, "fill data is empty!")
                    }

                    Logger2.log(PROCESSOR_TAG, "fill done. businessId:$businessId")

                    // The response has no path and records the filled bitmap's dimensions.
                    return@filling ImageProcessResponse(null, resultBmp, ImageInfo(width = resultBmp.width, height = resultBmp.height), 0, "")
                } finally {
                    ImageBitmapUtils.recycleSource(sourceBitmap, request)
                }
            }
            if (outResponse.code != 0) {
                Logger2.log(TAG, "fill, but failed! businessId:$businessId, code:${outResponse.code}, msg:${outResponse.msg}")
                return outResponse
            }

            val outBitmap = outResponse.bitmap
            if (outBitmap == null || !ImageBitmapUtils.isValid(outBitmap)) {
                Logger2.log(TAG, "fill, but outputBitmap is invalid! businessId:$businessId")
                return ResponseFactory.create(-10000, "output bitmap is invalid!")
            }

            // Scales the filled bitmap into the request's min/max bounds.
            val scaleResponse = doScale(businessId, outBitmap, request)
            val scaleBitmap = scaleResponse.bitmap

            // As in crop, the fill intermediate is recycled before the scale code is checked,
            // unless doScale returned that same object.
            if (outBitmap != scaleBitmap) {
                outBitmap.recycle()
            }

            if (scaleResponse.code != 0) {
                Logger2.log(TAG, "scale after fill, but failed! businessId:$businessId, code:${scaleResponse.code}, msg:${scaleResponse.msg}")
                return scaleResponse
            }

            // A scaled bitmap that is null or rejected by isValid gives -10000.
            if (scaleBitmap == null || !ImageBitmapUtils.isValid(scaleBitmap)) {
                Logger2.log(TAG, "scale after fill, but outputBitmap is invalid! businessId:$businessId")
                return ResponseFactory.create(-10000, "output bitmap is invalid!")
            }

            val targetPath = it.targetPath
            // With no target path, the scaled bitmap is returned to the caller and kept alive.
            if (targetPath.isNullOrEmpty()) {
                Logger2.log(TAG, "fill outRequest is empty, return bitmap result")
                return scaleResponse
            }

            // No imageInfo is passed, so the type may be read again from resPath.
            val targetType = getTargetImageType(businessId, request)

            // Hands the scaled bitmap, with the resolved type, to mProcessor.process.
            val resultResponse = mProcessor.process(businessId, request.newBuilder()
                    .bitmap(scaleBitmap)
                    .imageOutRequest(it.newBuilder()
                            .imageType(targetType).build()
                    ).build())

            // Released after process returns; the caller gets only process's response.
            scaleBitmap.recycle()
            return resultResponse
        }

        // Reached when the request or its imageOutRequest is null.
        return ResponseFactory.create(-9999, "crop request is null!")
    }

    /**
     * Scales the source first, then encodes it to bytes at a quality and size limit, then decodes
     * those bytes, saves them, or both, as the out request asks.
     */
    fun compress(businessId: String, request: ImageProcessRequest?): ImageProcessResponse {
        request?.imageOutRequest?.let {

            // Both locals are set on exactly one branch below: from the caller's bitmap or from
            // resPath.
            val sourceBitmap: Bitmap ?
            val imageInfo: ImageInfo?

            if (request.bitmap != null) {
                // The caller's bitmap takes priority over resPath; its info holds only width and
                // height.
                sourceBitmap = request.bitmap

                imageInfo = ImageInfo(width = request.bitmap.width, height = request.bitmap.height)
            } else {
                // Decodes resPath with a bitmap; a non-zero code is returned at once with its
                // message, or an empty one.
                val result = getImageInfo(businessId, request.resPath)

                if (result.code != 0) {
                    return ResponseFactory.create(result.code, result.err ?: "")
                }

                sourceBitmap = result.bitmap
                imageInfo = result.imageInfo
            }

            // Covers a path result without a bitmap and a bitmap that isValid rejects, both
            // returning -9997.
            if (sourceBitmap == null || !ImageBitmapUtils.isValid(sourceBitmap)) {
                Logger2.log(TAG, "compress but bitmap is invalid!")
                return ResponseFactory.create(-9997, "source bitmap is invalid!")
            }

            // The same bounds rules as crop and fill apply before encoding.
            val scaleResponse = doScale(businessId, sourceBitmap, request)

            if (scaleResponse.code != 0) {
                // Only a bitmap decoded here from resPath is recycled; the caller's own bitmap is
                // left alone.
                if (sourceBitmap != request.bitmap) {
                    sourceBitmap.recycle()
                }
                Logger2.log(TAG, "scale before compress, but failed! businessId:$businessId, code:${scaleResponse.code}, msg:${scaleResponse.msg}")
                return scaleResponse
            }

            val scaleBitmap = scaleResponse.bitmap

            // The source is freed only when scaling made a new bitmap and the source was decoded
            // here, not passed in.
            if (scaleBitmap != sourceBitmap && sourceBitmap != request.bitmap) {
                sourceBitmap.recycle()
            }

            // A scaled bitmap that is null or rejected by isValid gives -10000.
            if (scaleBitmap == null || !ImageBitmapUtils.isValid(scaleBitmap)) {
                Logger2.log(TAG, "scale before compress, but outputBitmap is invalid! businessId:$businessId")
                return ResponseFactory.create(-10000, "output bitmap is invalid!")
            }

            // Passing the info already read avoids decoding resPath a second time to learn its
            // type.
            val targetType = getTargetImageType(businessId, request, imageInfo)

            // The scaled bitmap and the resolved type become the request that the compress stage
            // reads from.
            val compressRequest = request.newBuilder()
                    .bitmap(scaleBitmap)
                    .imageOutRequest(it.newBuilder()
                            .imageType(targetType).build()
                    ).build()

            // The labelled run returns the compress result here, so the scaled bitmap can still be
            // released below on every path.
            val resultResponse: ImageProcessResponse = run compressing@{
                val config = mProcessor.config
                if (config == null || mProcessor.state != 1) {
                    Logger2.log(PROCESSOR_TAG, "compress config is null, businessId:$businessId")
                    return@compressing ResponseFactory.create(-9998, "config not yet init!")
                }

                // Parameters are checked on the rebuilt request, which carries the scaled bitmap.
                val errorResponse = mProcessor.checkParams(compressRequest)
                if (errorResponse != null) {
                    Logger2.log(PROCESSOR_TAG, "compress checkParams failed! businessId:$businessId, code:${errorResponse.code}, msg:${errorResponse.msg}")
                    return@compressing errorResponse
                }

                // Takes the bitmap and info back out of the rebuilt request, for the strategy and
                // the encoder.
                val getResult = mProcessor.getImageInfoFromRequest(businessId, compressRequest)
                if (getResult.code != 0) {
                    Logger2.log(PROCESSOR_TAG, "compress getImageInfo failed!, businessId:$businessId, code:${getResult.code}, msg:${getResult.err}")
                    return@compressing ResponseFactory.create(getResult.code, getResult.err ?: "")
                }

                // A success with no bitmap still fails, with -9997.
                val compressSource = getResult.bitmap ?: run {
                    Logger2.log(PROCESSOR_TAG, "compress source is null, businessId:$businessId")
                    return@compressing ResponseFactory.create(-9997, "bitmap source is invalid!")
                }

                // The finally block passes compressSource and the rebuilt request to recycleSource
                // on every exit.
                try {
                    val outRequest = compressRequest.imageOutRequest
                    // Read before the null check; it stays null only when outRequest itself is
                    // null.
                    val targetPath = outRequest?.targetPath
                    if (outRequest == null) {
                        Logger2.log(PROCESSOR_TAG, "compress config is null, businessId:$businessId")
                        return@compressing ResponseFactory.create(-9999, "out request is invalid!")
                    }

                    val strategyFactory = mProcessor.strategyFactory()
                    // The compress strategy for config.fromType, or the default one, picks the
                    // output format from the source info and the out request.
                    val strategy = strategyFactory.compressStrategies.value[config.fromType] ?: strategyFactory.defaultStrategy()
                    // The returned type decides both the encoder's imageType and whether the
                    // output quality is reported.
                    val compressType = strategy.getCompressImageType(getResult.imageInfo, outRequest)

                    val result = mProcessor.sulfuras().compressBitmap(SSPSulfurasCompressInfo().apply {
                        this.imageData = compressSource
                        // Types 1 and 2 are passed on as they are; any other value becomes 0.
                        this.imageType = if (compressType == 2L) 2 else if (compressType == 1L) 1 else 0
                        val outQuality = outRequest.quality
                        // Quality outside 1..100 becomes 100: 0 gives 100, 150 gives 100, and 85
                        // stays 85.
                        this.quality = if (outQuality <= 0 || outQuality > 100) 100 else outQuality
                        val maxFileSize = outRequest.fileSize
                        // no positive limit means no limit on the file size
                        this.fileSize = if (maxFileSize <= 0L) Long.MAX_VALUE else maxFileSize
                        this.mode = 1
                        Logger2.log(PROCESSOR_TAG, "compress startCompress imageType:${this.imageType}, quality:${this.quality}, maxFileSize:${this.fileSize}")
                    })

                    // A null result gives -10000 with an empty message; otherwise the engine's
                    // code and message are passed on.
                    if (result == null || result.errorType != 0) {
                        Logger2.log(PROCESSOR_TAG, "compress process failed! businessId:$businessId, code:${result?.errorType}, msg:${result?.errorMessage}")
                        return@compressing ResponseFactory.create(result?.errorType ?: -10000, result?.errorMessage ?: "")
                    }

                    // Missing bytes fail with -10000 even when the engine reported success.
                    val compressData = result.compressInfo?.compressData ?: run {
                        Logger2.log(PROCESSOR_TAG, "")
                        return@compressing ResponseFactory.create(-10000, "compress data is empty!")
                    }

                    var resultBmp: Bitmap? = null
                    // Decoding is optional; when it is not asked for, or the bytes are empty,
                    // resultBmp stays null.
                    if (outRequest.isNeedDecode) {
                        try {
                            if (compressData.isNotEmpty()) {
                                resultBmp = BitmapFactory.decodeByteArray(compressData, 0, compressData.size)
                            }
                        } catch (e: OutOfMemoryError) {
                            Logger2.log(PROCESSOR_TAG, "compress getResultBmp oom! businessId:$businessId")
                            return@compressing ResponseFactory.create(-10000, "bitmap is out of memory!")
                        }
                    }

                    // With no path, the info holds the decoded size, or 0 x 0 when nothing was
                    // decoded.
                    val resultInfo = if (targetPath.isNullOrEmpty()) {
                        ImageInfo(width = resultBmp?.width ?: 0, height = resultBmp?.height ?: 0)
                    } else {
                        // With a path, the bytes are written first, and a failed write returns
                        // -9991.
                        if (!ImageFileSaver.saveToFile(compressData, targetPath)) {
                            Logger2.log(PROCESSOR_TAG, "compress saveToFile failed! businessId:$businessId")
                            return@compressing ResponseFactory.create(-9991, "target path is invalid!")
                        }
                        // The info is read back from the saved file without decoding a bitmap, so
                        // it reflects the encoded output.
                        mProcessor.getImageInfoFromPath(businessId, targetPath, false).imageInfo
                    }

                    // outQuality is filled only for type 2, falling back to 100 when the engine
                    // gave no quality.
                    if (compressType == 2L && resultInfo != null) {
                        resultInfo.outQuality = result.compressInfo?.quality ?: 100
                    }

                    // The response carries the target path, the decoded bitmap if any, and the
                    // info from one of the branches above.
                    val response = ImageProcessResponse(targetPath, resultBmp, resultInfo, 0, "")
                    Logger2.log(PROCESSOR_TAG, "compress done. targetPath:$targetPath, businessId:$businessId")
                    return@compressing response
                } finally {
                    ImageBitmapUtils.recycleSource(compressSource, compressRequest)
                }
            }

            // The scaled bitmap is freed unless it is the caller's own bitmap, which happens when
            // no scaling was needed.
            if (scaleBitmap != request.bitmap) {
                scaleBitmap.recycle()
            }
            return resultResponse
        }

        return ResponseFactory.create(-9999, "crop request is null!")
    }

    /**
     * Resolves the output image type for a request, using imageInfo when given so the source does
     * not need to be read again.
     */
    private fun getTargetImageType(businessId: String?, request: ImageProcessRequest, imageInfo: ImageInfo? = null): Long {
        var targetImageType = request.imageOutRequest?.imageType ?: 0L
        // An explicit type is used only if ImageType.validType accepts it and it is not 0.
        if (ImageType.validType(targetImageType) && targetImageType != 0L) {
            return targetImageType
        }

        // A request holding a bitmap, or one with no resPath, resolves to 2, because the source
        // has no file to read a type from.
        targetImageType = if (request.bitmap == null) {
            val resPath = request.resPath
            if (resPath.isNullOrEmpty()) {
                2L
            } else {
                // Reads the header of resPath without a bitmap only when no info was passed; a
                // failed read leaves info null.
                val info = imageInfo ?: run {
                    val getResult = getImageInfo(businessId, resPath, false)
                    if (getResult.code != 0) {
                        null
                    } else {
                        getResult.imageInfo
                    }
                }

                // Falls back to 2 when the info or its imageType is null.
                info?.imageType ?: 2L
            }
        } else {
            2L
        }
        return targetImageType
    }

    /**
     * Resizes bitmap into the bounds from calculateScaleSize; the new size is then given to the
     * scale strategy, and the object from sulfuras() does the resize.
     */
    private fun doScale(businessId: String?, bitmap: Bitmap, request: ImageProcessRequest): ImageProcessResponse {
        val scaleSize = IntArray(2)
        // Bounds that cannot be met return -9999 before any config check.
        if (!calculateScaleSize(bitmap, request.imageOutRequest, scaleSize)) {
            Logger2.log(TAG, "doScale calculateScaleSize failed")
            return ResponseFactory.create(-9999, "the scale range is invalid!")
        }

        // Returns the input object itself, which callers detect by identity so they do not recycle
        // their output.
        if (scaleSize[0] == bitmap.width && scaleSize[1] == bitmap.height) {
            // no need scale
            return ImageProcessResponse(null, bitmap, ImageInfo(width = bitmap.width, height = bitmap.height), 0, "")
        }

        // The computed size goes into targetWidth and targetHeight, and the bitmap replaces any
        // source in the request.
        val outRequest = request.imageOutRequest?.newBuilder()?.targetWidth(scaleSize[0])?.targetHeight(scaleSize[1])?.build()
        val scaleRequest = request.newBuilder().bitmap(bitmap).imageOutRequest(outRequest).build()
        // we scale here
        val config = mProcessor.config
        // This init gate sits after the no-scale return, so a bitmap that already fits passes even
        // when state is not 1.
        if (config == null || mProcessor.state != 1) {
            Logger2.log(PROCESSOR_TAG, "scale config is null, businessId:$businessId")
            return ResponseFactory.create(-9998, "config not yet init!")
        }

        // A non-null result is an error response and is returned as it is.
        val errorResponse = mProcessor.checkParams(scaleRequest)
        if (errorResponse != null) {
            Logger2.log(PROCESSOR_TAG, "scale checkParams failed! businessId:$businessId, code:${errorResponse.code}, msg:${errorResponse.msg}")
            return errorResponse
        }

        // Takes the bitmap back out of the rebuilt scale request.
        val getResult = mProcessor.getImageInfoFromRequest(businessId, scaleRequest)
        if (getResult.code != 0) {
            Logger2.log(PROCESSOR_TAG, "scale getImageInfo failed!, businessId:$businessId, code:${getResult.code}, msg:${getResult.err}")
            return ResponseFactory.create(getResult.code, getResult.err ?: "")
        }

        val sourceBitmap = getResult.bitmap ?: run {
            Logger2.log(PROCESSOR_TAG, "scale source is null, businessId:$businessId")
            return ResponseFactory.create(-9997, "bitmap source is invalid!")
        }

        // The finally block passes the source and scaleRequest to recycleSource on every exit.
        try {
            val outRequest = scaleRequest.imageOutRequest ?: run {
                return ResponseFactory.create(-9999, "out request is invalid!")
            }

            val strategyFactory = mProcessor.strategyFactory()
            // Scale strategies are looked up by config.fromType, falling back to the default
            // strategy.
            val strategy = strategyFactory.scaleStrategies.value[config.fromType] ?: strategyFactory.defaultStrategy()
            val newScaleSize = IntArray(2)

            // The strategy writes the final size into newScaleSize, which is the one used; any
            // non-zero return gives -9999.
            val ret = strategy.getScaleSize(businessId, newScaleSize, sourceBitmap, outRequest)
            if (ret != 0) {
                Logger2.log(PROCESSOR_TAG, "scale scaleSize is invalid! businessId:$businessId")
                return ResponseFactory.create(-9999, "scale size is invalid!")
            }

            Logger2.log(PROCESSOR_TAG, "scale startScale size:{${newScaleSize[0]}, ${newScaleSize[1]}}, bitmapSize:{${sourceBitmap.width}, ${sourceBitmap.height}}")

            // Slots 0 and 1 are the destination width and height.
            val result = mProcessor.sulfuras().scaleBitmap(SSPSulfurasScaleInfo().apply {
                this.imageData = sourceBitmap
                this.destWidth = newScaleSize[0]
                this.destHeight = newScaleSize[1]
            })

            // A null result gives -10000 with an empty message; otherwise the engine's code and
            // message are passed on.
            if (result == null || result.errorType != 0) {
                Logger2.log(PROCESSOR_TAG, "scale failed. businessId:$businessId, code:${result?.errorType}, msg:${result?.errorMessage}")
                return ResponseFactory.create(result?.errorType ?: -10000, result?.errorMessage ?: "")
            }

            // A success with no image data still fails, with -10000.
            val resultBmp = result.scaleInfo?.imageData ?: run {
                Logger2.log(PROCESSOR_TAG, "scale resultBmp is null! businessId:$businessId")
                return ResponseFactory.create(-10000, "scale data is empty!")
            }

            Logger2.log(PROCESSOR_TAG, "scale done. businessId:$businessId")

            // Built before the finally runs, so the scaled bitmap is held in the response when the
            // source is released.
            return ImageProcessResponse(null, resultBmp, ImageInfo(width = resultBmp.width, height = resultBmp.height), 0, "")
        } finally {
            ImageBitmapUtils.recycleSource(sourceBitmap, scaleRequest)
        }
    }

    /**
     * Writes the target width and height into scaleSize and returns false when the bounds cannot
     * be met; a missing out request returns false at once.
     */
    private fun calculateScaleSize(bitmap: Bitmap, outRequest: ImageOutRequest?, scaleSize: IntArray): Boolean {
        if (outRequest == null) {
            return false
        }

        val width = bitmap.width
        val height = bitmap.height
        // Starts from the bitmap's own size; every limit of 0 or less is ignored.
        scaleSize[0] = width
        scaleSize[1] = height

        // Shrinks by the larger overflow ratio. For 4000x3000 with max 2000x2000, ratioW is 2 and
        // ratioH is 1.5, so the width leads: 2000 x (3000*2000/4000) = 2000x1500.
        if (outRequest.maxWidth > 0 || outRequest.maxHeight > 0) {
            val ratioW = if (outRequest.maxWidth > 0) scaleSize[0].toFloat() / outRequest.maxWidth else 1F
            val ratioH = if (outRequest.maxHeight > 0) scaleSize[1].toFloat() / outRequest.maxHeight else 1F

            // Nothing changes when both ratios are at most 1, meaning the image already fits.
            if (ratioW > 1F || ratioH > 1F) {
                if (ratioW > ratioH) {
                    val w = scaleSize[0]
                    scaleSize[0] = outRequest.maxWidth
                    // Integer division truncates, so the height is rounded down while the aspect
                    // ratio is kept.
                    scaleSize[1] = scaleSize[1] * outRequest.maxWidth / w// h * M / W
                } else {
                    val h = scaleSize[1]
                    scaleSize[1] = outRequest.maxHeight
                    // On a tie the height branch is taken; for example, 4000x4000 with max
                    // 2000x2000 gives 2000x2000.
                    scaleSize[0] = scaleSize[0] * outRequest.maxHeight / h// w * M / H
                }
            }
        }

        // Enlarges by the smaller ratio. For 100x200 with minWidth 300, ratioW is about 0.33 and
        // ratioH is 1, so the size becomes 300 x (200*300/100) = 300x600.
        if (outRequest.minWidth > 0 || outRequest.minHeight > 0) {
            // calculate scale
            val ratioW = if (outRequest.minWidth > 0) scaleSize[0].toFloat() / outRequest.minWidth else 1F
            val ratioH = if (outRequest.minHeight > 0) scaleSize[1].toFloat() / outRequest.minHeight else 1F

            // Nothing changes when both ratios are at least 1, meaning the minimum is already met.
            if (ratioW < 1F || ratioH < 1F) {
                if (ratioW < ratioH) {
                    val w = scaleSize[0]
                    scaleSize[0] = outRequest.minWidth
                    scaleSize[1] = scaleSize[1] * outRequest.minWidth / w// h * M / W
                } else {
                    val h = scaleSize[1]
                    scaleSize[1] = outRequest.minHeight
                    scaleSize[0] = scaleSize[0] * outRequest.minHeight / h// w * M / H
                }
            }
        }

        // Runs after the minimum step, which may push the size back over a maximum. For example,
        // 300x600 with maxHeight 500 returns false.
        if (outRequest.maxWidth > 0 && scaleSize[0] > outRequest.maxWidth) {
            Logger2.log(TAG, "calculateScaleSize failed. bitmapSize:{${bitmap.width}, ${bitmap.height}}, maxSize:{${outRequest.maxWidth}, ${outRequest.maxHeight}}, minSize:{${outRequest.minWidth}, ${outRequest.minHeight}}")
            return false
        } else if (outRequest.maxHeight > 0 && scaleSize[1] > outRequest.maxHeight) {
            Logger2.log(TAG, "calculateScaleSize failed. bitmapSize:{${bitmap.width}, ${bitmap.height}}, maxSize:{${outRequest.maxWidth}, ${outRequest.maxHeight}}, minSize:{${outRequest.minWidth}, ${outRequest.minHeight}}")
            return false
        }

        return true
    }

    /**
     * Validates the min/max ranges and the path, reads the image header without a bitmap, then
     * hands the info to the check strategy for config.fromType.
     */
    fun imageCheck(businessId: String?, path: String?, request: ImageCheckRequest?): ImageCheckResponse {
        request?.let {
            val config = mProcessor.config
            // Same init gate as the processing methods: -9998 unless state is 1 with a config.
            if (config == null || mProcessor.state != 1) {
                Logger2.log(PROCESSOR_TAG, "imageCheck config is null, businessId:$businessId")
                return ImageCheckResponse(-9998, "config not yet init!")
            }

            // A range is rejected only when both ends are positive and min exceeds max; for
            // example, minWidth 800 with maxWidth 600 gives -9999.
            val errorResponse: ImageCheckResponse? = if (request.maxWidth > 0 && request.minWidth > 0 && request.minWidth > request.maxWidth) {
                ImageCheckResponse(-9999, "size range width error!")
            } else if (request.maxHeight > 0 && request.minHeight > 0 && request.minHeight > request.maxHeight) {
                ImageCheckResponse(-9999, "size range height error!")
            } else if (path.isNullOrEmpty()) {
                ImageCheckResponse(-9997, "bitmap source is invalid!")
            } else {
                null
            }

            if (errorResponse != null) {
                Logger2.log(PROCESSOR_TAG, "imageCheck checkParams error businessId:$businessId, code:${errorResponse.code}, msg:${errorResponse.err}")
                return errorResponse
            }

            // Reads the header only; no bitmap is decoded for a check.
            val getResult = mProcessor.getImageInfoFromPath(businessId, path, false)
            val imageInfo = getResult.imageInfo
            // A read failure or missing info is reported as -9997, whatever code the read
            // returned.
            if (getResult.code != 0 || imageInfo == null) {
                Logger2.log(PROCESSOR_TAG, "imageCheck getImageInfo error businessId:$businessId, code:${getResult.code}, msg:${getResult.err}")
                return ImageCheckResponse(-9997, getResult.err
                        ?: "")
            }

            val strategyFactory = mProcessor.strategyFactory()
            val strategy = strategyFactory.checkStrategies.value[config.fromType] ?: strategyFactory.defaultStrategy()

            // The strategy builds the final response from the image info and the request.
            return strategy.check(imageInfo, request)
        }

        return ImageCheckResponse(-9999, "image check request is null!")
    }

    /**
     * Takes effect only in state 0, so once release has set state 2, later init calls do nothing.
     */
    fun init(config: ImageConfig?) {
        if (mProcessor.state == 0) {
            mProcessor.config = config
            // A null config is stored, but state stays 0 and the engine is not initialised, so a
            // later init can still succeed.
            config?.let {
                mProcessor.sulfuras().init()
                mProcessor.state = 1
            }
        }
    }

    /**
     * Only an initialised processor, in state 1, clears its config and releases the engine.
     */
    fun release() {
        if (mProcessor.state == 1) {
            mProcessor.config = null
            mProcessor.sulfuras().release()
            // State 2 fails both init's state-0 check and the state-1 gate in every operation.
            mProcessor.state = 2
        }
    }

    /**
     * Reads image info from a path, with a decoded bitmap unless needBitmap is false; it is not
     * gated on init state.
     */
    fun getImageInfo(businessId: String?, path: String?, needBitmap: Boolean = true): ImageInfoResult = mProcessor.getImageInfoFromPath(businessId, path, needBitmap)
}
