/*
 * Turns a path string into a bitmap load request by parsing it as a Uri and handing it to the
 * first registered source whose canDecode accepts the scheme. The source decodes the bitmap at
 * once, and the result goes to the image loader as a ready bitmap. Paths with no matching scheme
 * throw.
 */
package com.dalveren.app.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.core.imageloader.RequestBuilder

object ImageRequestFactory {

    private val resolvers: ArrayList<ImageSource> = ArrayList()

    init {
        resolvers.add(DataUriHandler())
        resolvers.add(VideoUriHandler())
        resolvers.add(VideoThumbUriHandler())
    }

    @JvmStatic
    fun buildImageRequest(context: Context, path: String): RequestBuilder<Bitmap> {
        val uri = Uri.parse(path)

        // The sources are checked in the order they were added, and the first match wins.
        for (resolver in resolvers) {
            if (resolver.canDecode(uri)) {
                val bitmap = resolver.decodeBitmap(uri)
                val requestBuilder = ImageLoaderUtil.getShopeeImageLoader2().with(context).asBitmap()
                requestBuilder.loadBitmap(bitmap)
                return requestBuilder
            }
        }

        throw Exception("Not implemented with kind of path: $path")
    }
}
