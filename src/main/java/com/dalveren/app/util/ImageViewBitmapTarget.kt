/*
 * Image-load target that shows a finished bitmap in a touch image view; it holds the view only
 * weakly, so if the view has been collected the bitmap is simply dropped.
 */
package com.dalveren.app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.dalveren.core.imageloader.target.Target2
import java.lang.ref.WeakReference

class ImageViewBitmapTarget(image: GTouchImageLoadingView) : Target2<Bitmap> {

    private val viewRef = WeakReference(image)

    override fun onResourceReady(bitmap: Bitmap) {
        viewRef.get()?.setImageBitmap(bitmap)
    }

    override fun onLoadStarted(placeholderDrawable: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }
}
