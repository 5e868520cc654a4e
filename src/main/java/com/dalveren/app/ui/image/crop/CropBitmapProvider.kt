/*
 * Supplies bitmaps to CropImageView by running the given Bitmap RequestBuilder, either at the size
 * passed to the constructor or at a size the view asks for; any exception gives a null bitmap.
 */
package com.dalveren.app.ui.image.crop

import android.graphics.Bitmap
import com.ixtefen.cropimage.library.CropImageView
import com.dalveren.core.imageloader.RequestBuilder

class CropBitmapProvider(
    private val requestBuilder: RequestBuilder<Bitmap>,
    private val width: Int,
    private val height: Int
) : CropImageView.BitmapProvider {

    /**
     * Always reports not cancelled, so no load is ever abandoned through this check.
     */
    override fun isCancelled(): Boolean = false

    override fun getBitmap(): Bitmap? {
        return try {
            requestBuilder.overrideSize(width, height)
            requestBuilder.centerInside()
            requestBuilder.dontAnimate(true)
            requestBuilder.getResult()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getSampledBitmap(width: Int, height: Int): Bitmap? {
        return try {
            // The parameters shadow the constructor's width and height, and centerInside and
            // dontAnimate are not set on this path.
            requestBuilder.overrideSize(width, height)
            requestBuilder.getResult()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
