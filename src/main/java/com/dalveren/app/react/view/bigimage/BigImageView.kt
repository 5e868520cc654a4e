/*
 * Shows a remote image in an AppCompatImageView through the app image loader. When the URL is
 * empty, it shows a transparent placeholder instead. The overload taking a BigImageSource picks a
 * size override from the source, or failing that from the view's current size. It applies the
 * scale type only when a size override is set, then the decode format, animation and preload
 * flags, before loading into the view.
 */
package com.dalveren.app.react.view.bigimage

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.co.R
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ImageLoaderFactory

open class BigImageView(context: Context) : AppCompatImageView(context) {

    /**
     * One factory serves the view, and each setSource call builds a fresh request from it.
     */
    private val imageLoader: ImageLoaderFactory = ImageLoaderUtil.getShopeeImageLoader2()

    private fun showPlaceholder() {
        imageLoader.createLoader(context)
                .asDrawable()
                .placeholder(R.drawable.sp_transparent)
                .intoImageView(this)
    }

    fun setSource(imageUrl: String?) {
        if (TextUtils.isEmpty(imageUrl)) {
            showPlaceholder()
        } else {
            imageLoader.createLoader(context)
                    .load(imageUrl)
                    .intoImageView(this)
        }
    }

    fun setSource(imageData: RNNewBigImageViewManager.BigImageSource) {
        if (TextUtils.isEmpty(imageData.url)) {
            showPlaceholder()
        } else {
            val request = imageLoader.createLoader(context)
                    .load(imageData.url)
            // Both source dimensions must be positive; otherwise the view's own size is used,
            // which is 0 before layout, so then no override is applied.
            if (imageData.height > 0 && imageData.width > 0) {
                request.overrideSize(imageData.width, imageData.height)
                // Any scaleType other than these two strings leaves the loader's default scaling.
                if ("centerInside" == imageData.scaleType) {
                    request.centerInside()
                } else if ("centerCrop" == imageData.scaleType) {
                    request.centerCrop()
                }
            } else if (width > 0 && height > 0) {
                request.overrideSize(width, height)
                if ("centerInside" == imageData.scaleType) {
                    request.centerInside()
                } else if ("centerCrop" == imageData.scaleType) {
                    request.centerCrop()
                }
            }
            // Requesting RGB_565 trades colour depth and alpha for half the memory of ARGB_8888.
            if (imageData.preferRgb565) {
                request.decodeFormat(DecodeFormat.PREFER_RGB_565)
            }
            request.dontAnimate(imageData.dontAnimate)
            // The preload flag is set on the request before intoImageView, so it applies to that
            // same call.
            if (imageData.preloadOnly) {
                request.preloadOnly()
            }
            request.intoImageView(this)
        }
    }
}
