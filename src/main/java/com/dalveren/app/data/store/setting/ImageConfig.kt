package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/** Sizes and JPEG qualities of an uploaded chat image and its thumbnail. */
data class ImageConfig(
    @SerializedName("full_image_width") val fullImageWidth: Int = 1280,
    @SerializedName("full_image_height") val fullImageHeight: Int = 1280,
    @SerializedName("full_image_quality") val fullImageQuality: Int = 80,
    @SerializedName("thumb_image_width") val thumbImageWidth: Int = 320,
    @SerializedName("thumb_image_height") val thumbImageHeight: Int = 320,
    @SerializedName("thumb_image_quality") val thumbImageQuality: Int = 70,
)
