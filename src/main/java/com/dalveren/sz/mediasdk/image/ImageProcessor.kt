package com.dalveren.sz.mediasdk.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.dalveren.sz.mediasdk.image.bean.ImageConfig
import com.dalveren.sz.mediasdk.image.bean.ImageInfo
import com.dalveren.sz.mediasdk.image.bean.ImageInfoResult
import com.dalveren.sz.mediasdk.image.constanst.ImageType
import com.dalveren.sz.mediasdk.image.strategy.StrategyFactory
import com.dalveren.sz.mediasdk.image.utils.ImageBitmapUtils
import com.dalveren.sz.mediasdk.image.utils.ImageFileSaver
import com.sz.shopee.sspsulfuras.SSPSulfuras
import java.io.File
import java.io.FileInputStream

/**
 * The image kit's core the processors share: its config and state (0 new, 1 ready, 2 released),
 * reading images, checking requests, the strategies, the native library, and saving a result.
 */
class ImageProcessor {
    @Volatile
    var config: ImageConfig? = null

    @Volatile
    var state: Int = 0

    private val strategyFactory by lazy { StrategyFactory() }
    private val sulfuras by lazy { SSPSulfuras() }

    fun strategyFactory(): StrategyFactory = strategyFactory

    fun sulfuras(): SSPSulfuras = sulfuras

    /** Null when the request has a source (a usable bitmap or a path) and an out request. */
    fun checkParams(request: ImageProcessRequest): ImageProcessResponse? {
        if (request.imageOutRequest == null) {
            return ResponseFactory.create(-9999, "out request is invalid!")
        }
        val bitmap = request.bitmap
        if (bitmap != null) {
            if (!ImageBitmapUtils.isValid(bitmap)) {
                return ResponseFactory.create(-9997, "bitmap source is invalid!")
            }
        } else if (request.resPath.isNullOrEmpty()) {
            return ResponseFactory.create(-9997, "bitmap source is invalid!")
        }
        return null
    }

    /** The request's bitmap as it is, else the file at its path decoded. */
    fun getImageInfoFromRequest(businessId: String?, request: ImageProcessRequest): ImageInfoResult {
        val bitmap = request.bitmap
        if (bitmap != null) {
            return ImageInfoResult(0, null, ImageInfo(width = bitmap.width, height = bitmap.height), bitmap)
        }
        return getImageInfoFromPath(businessId, request.resPath, true)
    }

    /** Reads the file's size and type from its header, and decodes it when [needBitmap]. */
    fun getImageInfoFromPath(businessId: String?, path: String?, needBitmap: Boolean): ImageInfoResult {
        if (path.isNullOrEmpty()) {
            return ImageInfoResult(-9997, "image path is empty!")
        }
        val file = File(path)
        if (!file.isFile || !file.canRead()) {
            return ImageInfoResult(-9997, "image file not exists!")
        }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(file, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return ImageInfoResult(-9996, "image can not be decoded!")
        }
        val info = ImageInfo(
            width = options.outWidth,
            height = options.outHeight,
            imageType = ImageType.fromMimeType(options.outMimeType),
            fileSize = file.length()
        )
        if (!needBitmap) {
            return ImageInfoResult(0, null, info)
        }
        val bitmap = try {
            decode(file, null)
        } catch (e: OutOfMemoryError) {
            return ImageInfoResult(-10000, "bitmap is out of memory!")
        } ?: return ImageInfoResult(-9996, "image can not be decoded!")
        return ImageInfoResult(0, null, info, bitmap)
    }

    private fun decode(file: File, options: BitmapFactory.Options?): Bitmap? =
        FileInputStream(file).use { BitmapFactory.decodeStream(it, null, options) }

    /** Saves the request's bitmap to its out request's path, as its type (JPEG unless PNG) and quality. */
    fun process(businessId: String?, request: ImageProcessRequest): ImageProcessResponse {
        val outRequest = request.imageOutRequest ?: return ResponseFactory.create(-9999, "out request is invalid!")
        val bitmap = request.bitmap
        if (bitmap == null || !ImageBitmapUtils.isValid(bitmap)) {
            return ResponseFactory.create(-9997, "bitmap source is invalid!")
        }
        val targetPath = outRequest.targetPath
        if (targetPath.isNullOrEmpty()) {
            return ResponseFactory.create(-9991, "target path is invalid!")
        }
        val format = if (outRequest.imageType == ImageType.PNG) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val quality = if (outRequest.quality in 1..100) outRequest.quality else 100
        if (!ImageFileSaver.saveToFile(bitmap, format, quality, targetPath)) {
            return ResponseFactory.create(-9991, "target path is invalid!")
        }
        val info = getImageInfoFromPath(businessId, targetPath, false).imageInfo
        return ImageProcessResponse(targetPath, null, info, 0, "")
    }
}
