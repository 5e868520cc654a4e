/*
 * Image-load target that checks a loaded bitmap's shape before showing it. A very tall or very
 * wide bitmap triggers a reload of the same path, passing the screen width or half the screen
 * height with 0 for the other size, and an ImageViewBitmapTarget receives that second result. Any
 * other bitmap is shown directly. The view is held weakly, and nothing happens if it is gone.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.dalveren.core.imageloader.target.Target2
import java.lang.ref.WeakReference

class PathBitmapTarget(image: GTouchImageLoadingView, private val path: String) : Target2<Bitmap> {
    private val viewRef = WeakReference(image)
    override fun onResourceReady(bitmap: Bitmap) {
        viewRef.get()?.let {
            // Example: a 400x1500 bitmap counts as tall because 1500 > 1400, while a 400x1300
            // bitmap is neither tall nor wide.
            val isTall = bitmap.height > bitmap.width * 3.5f
            val isWide = bitmap.width > bitmap.height * 3.5f

            when {
                isTall -> {
                    val width: Int = ResourceHelper.getScreenWidth()
                    loadImageInto(
                        it.context,
                        it,
                        path,
                        ImageViewBitmapTarget(it),
                        width,
                        0
                    )
                }

                isWide -> {
                    val height: Int = ResourceHelper.getScreenHeight() / 2
                    loadImageInto(
                        it.context,
                        it,
                        path,
                        ImageViewBitmapTarget(it),
                        0,
                        height
                    )
                }

                else -> {
                    it.setImageBitmap(bitmap)
                }
            }
        }
    }

    override fun onLoadStarted(placeholderDrawable: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }
}
