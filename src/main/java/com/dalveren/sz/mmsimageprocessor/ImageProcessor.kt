package com.dalveren.sz.mmsimageprocessor

import android.content.Context
import com.dalveren.sz.mediasdk.image.ImageCheckRequest
import com.dalveren.sz.mediasdk.image.ImageOutRequest
import com.dalveren.sz.mediasdk.image.ImageProcessRequest
import com.dalveren.sz.mediasdk.image.ImageProcessResponse
import com.dalveren.sz.mediasdk.image.bean.ImageConfig
import com.dalveren.sz.mediasdk.image.bean.ImageInfo
import com.dalveren.sz.mediasdk.image.constanst.ImageType
import com.dalveren.sz.mediasdk.image.mms.MmsImageProcessor
import java.io.File

/**
 * The React module's processor: turns the page's requests into the media SDK's image requests and runs
 * them on [MmsImageProcessor] (set up once, for the default business type). A biz id below 0 is refused
 * with ERROR_CODE_INVALID_BIZ_ID.
 */
class ImageProcessor(@Suppress("UNUSED_PARAMETER") context: Context) {

    private val mms = MmsImageProcessor().apply { init(ImageConfig()) }

    /** Holds the file at the request's path to the request's bounds. */
    fun check(bizId: Int, request: ImageRequest): ProcessResult {
        if (bizId < 0) {
            return invalidBizId()
        }
        val response = mms.imageCheck(
            bizId.toString(), request.filePath, ImageCheckRequest(
                minWidth = request.minWidth,
                minHeight = request.minHeight,
                maxWidth = request.maxWidth,
                maxHeight = request.maxHeight,
                minRatioWidth = request.minRatio?.widthFactor ?: 0,
                minRatioHeight = request.minRatio?.heightFactor ?: 0,
                maxRatioWidth = request.maxRatio?.widthFactor ?: 0,
                maxRatioHeight = request.maxRatio?.heightFactor ?: 0,
                maxFileSize = request.maxFileSize,
                imageType = request.imageType
            )
        )
        return ProcessResult(response.code, response.err, response.imageInfo?.let { toImageData(request.filePath, it) })
    }

    /** The file's size, type and file size; [needBitmap] decodes it whole as well (a readability check). */
    fun getInfo(bizId: Int, filePath: String, needBitmap: Boolean): ProcessResult {
        if (bizId < 0) {
            return invalidBizId()
        }
        val result = mms.getImageInfo(bizId.toString(), filePath, needBitmap)
        result.bitmap?.recycle()
        val info = result.imageInfo
        if (result.code != 0 || info == null) {
            return ProcessResult(if (result.code != 0) result.code else ProcessResult.ERROR_CODE_UNKNOWN, result.err)
        }
        return ProcessResult(ProcessResult.ERROR_CODE_SUCCESS, null, toImageData(filePath, info))
    }

    /**
     * Reads the source of an operation; with [requireKnownType] a source of unknown type is refused here,
     * else the caller decides.
     */
    fun prepare(bizId: Int, filePath: String, needBitmap: Boolean, requireKnownType: Boolean): ProcessResult {
        val result = getInfo(bizId, filePath, needBitmap)
        if (result.isSuccess() && requireKnownType && result.imageData?.imageType == ImageType.UNKNOWN) {
            return ProcessResult(ProcessResult.ERROR_CODE_UNKNOWN, "imageType is unknown.")
        }
        return result
    }

    /** Deletes a file the module wrote earlier (or any the page names); a missing file is no error. */
    fun remove(filePath: String) {
        val file = File(filePath)
        if (file.isFile) {
            file.delete()
        }
    }

    fun compress(bizId: Int, request: ImageRequest): ProcessResult {
        if (bizId < 0) {
            return invalidBizId()
        }
        return toResult(mms.compress(bizId.toString(), toProcessRequest(request)))
    }

    fun crop(bizId: Int, request: ImageRequest): ProcessResult {
        if (bizId < 0) {
            return invalidBizId()
        }
        return toResult(mms.crop(bizId.toString(), toProcessRequest(request)))
    }

    fun fill(bizId: Int, request: ImageRequest): ProcessResult {
        if (bizId < 0) {
            return invalidBizId()
        }
        return toResult(mms.fill(bizId.toString(), toProcessRequest(request)))
    }

    private fun toProcessRequest(request: ImageRequest): ImageProcessRequest {
        val options = request.outputOptions ?: ImageOutputOptions()
        val out = ImageOutRequest.Builder()
            .targetPath(options.targetPath)
            .imageType(options.imageType)
            .quality(options.quality)
            .fileSize(if (options.maxFileSize > 0) options.maxFileSize else request.maxFileSize)
            .maxWidth(request.maxWidth)
            .maxHeight(request.maxHeight)
            .minWidth(request.minWidth)
            .minHeight(request.minHeight)
            .ratio(request.targetRatio?.widthFactor ?: 0, request.targetRatio?.heightFactor ?: 0)
            .orientation(request.orientation)
            .color(request.color)
            .build()
        return ImageProcessRequest.Builder().resPath(request.filePath).imageOutRequest(out).build()
    }

    private fun toResult(response: ImageProcessResponse): ProcessResult {
        if (response.code != 0) {
            return ProcessResult(response.code, response.msg)
        }
        response.bitmap?.recycle()
        val info = response.imageInfo ?: return ProcessResult(ProcessResult.ERROR_CODE_UNKNOWN, "output image is unknown.")
        return ProcessResult(ProcessResult.ERROR_CODE_SUCCESS, null, toImageData(response.path, info))
    }

    private fun toImageData(path: String?, info: ImageInfo): ImageData {
        val size = if (info.fileSize > 0 || path == null) info.fileSize else File(path).length()
        return ImageData(path, info.width, info.height, info.imageType, size, info.outQuality)
    }

    private fun invalidBizId() = ProcessResult(ProcessResult.ERROR_CODE_INVALID_BIZ_ID, "invalid bizId.")
}
