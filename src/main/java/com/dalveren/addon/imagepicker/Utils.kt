/*
 * Creates a center-cropped thumbnail at the requested size. The bitmap work runs on the Default
 * dispatcher, so a caller on the main thread suspends instead of blocking.
 */
package com.dalveren.addon.imagepicker

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Utils {

    suspend fun generateThumbnail(bitmap: Bitmap?, width: Int, height: Int): Bitmap {
        return withContext(Dispatchers.Default) {
            ThumbnailUtils.extractThumbnail(bitmap, width, height)
        }
    }
}
