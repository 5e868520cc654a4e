package com.dalveren.sz.mediasdk.image.strategy

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.image.ImageCheckRequest
import com.dalveren.sz.mediasdk.image.ImageCheckResponse
import com.dalveren.sz.mediasdk.image.ImageOutRequest
import com.dalveren.sz.mediasdk.image.bean.ImageInfo

/**
 * The geometry and rules one business applies to its images. The rect methods fill `rect` with
 * width, height, x, y and the size method `size` with width, height; they answer 0, or non-zero when
 * the request gives no valid rect or size.
 */
interface ImageStrategy {
    fun getCropRect(businessId: String?, rect: IntArray, bitmap: Bitmap, outRequest: ImageOutRequest): Int

    fun getFillRect(businessId: String?, rect: IntArray, bitmap: Bitmap, outRequest: ImageOutRequest): Int

    fun getScaleSize(businessId: String?, size: IntArray, bitmap: Bitmap, outRequest: ImageOutRequest): Int

    fun getCompressImageType(imageInfo: ImageInfo?, outRequest: ImageOutRequest): Long

    fun check(imageInfo: ImageInfo, request: ImageCheckRequest): ImageCheckResponse
}
