/*
 * Pairs an image URI with an optional decode size; create keeps the size only when both sides are
 * positive, so Size(0, 100) or null gives null width and height.
 */
package com.dalveren.app.ui.home.native_home

import android.net.Uri
import com.dalveren.leego.util.Size

internal data class ImageRequest(val uri: Uri, val width: Int? = null, val height: Int? = null) {

    companion object Factory {

        fun create(uri: Uri, size: Size?): ImageRequest {
            return if (size != null && size.width > 0 && size.height > 0) {
                ImageRequest(uri, size.width, size.height)
            } else {
                ImageRequest(uri)
            }
        }
    }
}
