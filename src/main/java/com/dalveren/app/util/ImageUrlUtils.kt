package com.dalveren.app.util

/**
 * Image addresses for the chat's image views: an image id becomes its CDN address
 * ([ImageLoader2.getImageUrl]). The CDN keeps one file per image, so the asked size picks no other
 * file; the view's request scales it (overrideSize).
 */
object ImageUrlUtils {
    @JvmStatic
    fun getImageUrl(imageId: String, size: Int): String = ImageLoader2.getImageUrl(imageId)
}
