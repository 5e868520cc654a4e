/*
 * Makes a video thumbnail for a "video" Uri from its path; a Uri with no path gives null.
 */
package com.dalveren.app.ui.image

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri

internal class VideoUriHandler : ImageSource {

    override fun decodeBitmap(uri: Uri): Bitmap? {
        return uri.path?.let { path -> ThumbnailUtils.createVideoThumbnail(path, 2) }
    }

    override fun canDecode(uri: Uri): Boolean {
        return "video" == uri.scheme
    }
}
