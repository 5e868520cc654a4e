package com.dalveren.sz.mediasdk.image.strategy

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.image.ImageCheckRequest
import com.dalveren.sz.mediasdk.image.ImageCheckResponse
import com.dalveren.sz.mediasdk.image.ImageOutRequest
import com.dalveren.sz.mediasdk.image.bean.ImageInfo
import com.dalveren.sz.mediasdk.image.constanst.ImageType

/**
 * Crop takes the largest part of the image in the requested ratio; fill puts the whole image on the
 * smallest canvas of that ratio. Where the image (or the part) sits follows the orientation flags:
 * start/end/centre horizontally, top/bottom/centre vertically (centre when no flag is given).
 */
class DefaultImageStrategy : ImageStrategy {

    override fun getCropRect(businessId: String?, rect: IntArray, bitmap: Bitmap, outRequest: ImageOutRequest): Int {
        val rw = outRequest.ratioWidth.toLong()
        val rh = outRequest.ratioHeight.toLong()
        if (rw <= 0 || rh <= 0) {
            return RESULT_INVALID
        }
        val w = bitmap.width.toLong()
        val h = bitmap.height.toLong()
        val cropW: Long
        val cropH: Long
        if (w * rh > h * rw) {
            cropH = h
            cropW = h * rw / rh
        } else {
            cropW = w
            cropH = w * rh / rw
        }
        if (cropW <= 0 || cropH <= 0) {
            return RESULT_INVALID
        }
        rect[0] = cropW.toInt()
        rect[1] = cropH.toInt()
        rect[2] = horizontalOffset(outRequest.orientation, (w - cropW).toInt())
        rect[3] = verticalOffset(outRequest.orientation, (h - cropH).toInt())
        return RESULT_OK
    }

    override fun getFillRect(businessId: String?, rect: IntArray, bitmap: Bitmap, outRequest: ImageOutRequest): Int {
        val rw = outRequest.ratioWidth.toLong()
        val rh = outRequest.ratioHeight.toLong()
        if (rw <= 0 || rh <= 0) {
            return RESULT_INVALID
        }
        val w = bitmap.width.toLong()
        val h = bitmap.height.toLong()
        val fillW: Long
        val fillH: Long
        if (w * rh > h * rw) {
            fillW = w
            fillH = (w * rh + rw - 1) / rw
        } else {
            fillH = h
            fillW = (h * rw + rh - 1) / rh
        }
        if (fillW > Int.MAX_VALUE || fillH > Int.MAX_VALUE) {
            return RESULT_INVALID
        }
        rect[0] = fillW.toInt()
        rect[1] = fillH.toInt()
        rect[2] = horizontalOffset(outRequest.orientation, (fillW - w).toInt())
        rect[3] = verticalOffset(outRequest.orientation, (fillH - h).toInt())
        return RESULT_OK
    }

    override fun getScaleSize(businessId: String?, size: IntArray, bitmap: Bitmap, outRequest: ImageOutRequest): Int {
        if (outRequest.targetWidth <= 0 || outRequest.targetHeight <= 0) {
            return RESULT_INVALID
        }
        size[0] = outRequest.targetWidth
        size[1] = outRequest.targetHeight
        return RESULT_OK
    }

    /** The asked type when it is a known one; else the source's; JPEG when neither is known. */
    override fun getCompressImageType(imageInfo: ImageInfo?, outRequest: ImageOutRequest): Long {
        if (outRequest.imageType != ImageType.UNKNOWN && ImageType.validType(outRequest.imageType)) {
            return outRequest.imageType
        }
        val sourceType = imageInfo?.imageType ?: ImageType.UNKNOWN
        return if (sourceType != ImageType.UNKNOWN) sourceType else ImageType.JPEG
    }

    override fun check(imageInfo: ImageInfo, request: ImageCheckRequest): ImageCheckResponse {
        val w = imageInfo.width.toLong()
        val h = imageInfo.height.toLong()
        if ((request.minWidth > 0 && w < request.minWidth) || (request.minHeight > 0 && h < request.minHeight)) {
            return ImageCheckResponse(CODE_TOO_SMALL, "image is smaller than ${request.minWidth}x${request.minHeight}")
        }
        if ((request.maxWidth > 0 && w > request.maxWidth) || (request.maxHeight > 0 && h > request.maxHeight)) {
            return ImageCheckResponse(CODE_TOO_LARGE, "image is larger than ${request.maxWidth}x${request.maxHeight}")
        }
        if (request.minRatioWidth > 0 && request.minRatioHeight > 0 && w * request.minRatioHeight < h * request.minRatioWidth) {
            return ImageCheckResponse(CODE_RATIO, "image ratio is below ${request.minRatioWidth}:${request.minRatioHeight}")
        }
        if (request.maxRatioWidth > 0 && request.maxRatioHeight > 0 && w * request.maxRatioHeight > h * request.maxRatioWidth) {
            return ImageCheckResponse(CODE_RATIO, "image ratio is above ${request.maxRatioWidth}:${request.maxRatioHeight}")
        }
        if (request.maxFileSize > 0 && imageInfo.fileSize > request.maxFileSize) {
            return ImageCheckResponse(CODE_FILE_SIZE, "file size ${imageInfo.fileSize} exceeds ${request.maxFileSize}")
        }
        if (request.imageType != ImageType.UNKNOWN && imageInfo.imageType != request.imageType) {
            return ImageCheckResponse(CODE_TYPE, "image type ${imageInfo.imageType} is not ${request.imageType}")
        }
        return ImageCheckResponse(0, null, imageInfo)
    }

    private fun horizontalOffset(orientation: Int, room: Int): Int = when {
        orientation and ImageOutRequest.ORIENTATION_START != 0 -> 0
        orientation and ImageOutRequest.ORIENTATION_END != 0 -> room
        else -> room / 2
    }

    private fun verticalOffset(orientation: Int, room: Int): Int = when {
        orientation and ImageOutRequest.ORIENTATION_TOP != 0 -> 0
        orientation and ImageOutRequest.ORIENTATION_BOTTOM != 0 -> room
        else -> room / 2
    }

    companion object {
        const val RESULT_OK = 0
        const val RESULT_INVALID = -1

        const val CODE_TOO_SMALL = -9001
        const val CODE_TOO_LARGE = -9002
        const val CODE_RATIO = -9003
        const val CODE_FILE_SIZE = -9004
        const val CODE_TYPE = -9005
    }
}
