package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.target.ImageViewTarget

/**
 * Adapt the [ImageViewTarget] of the library to the image view target of Glide.
 */
class ImageViewTargetAdapter<T>(
    private val delegate: ImageViewTarget<T>
) : com.bumptech.glide.request.target.e<T>(delegate.getImageView()) {
    override fun onResourceReady(resource: T, transition: com.bumptech.glide.request.transition.f<in T>?) {
        // The base target handles the resource before the delegate is told it is ready.
        super.onResourceReady(resource, transition)
        delegate.onResourceReady(resource)
    }

    override fun h(resource: T) {
        // Let the delegate display the resource.
        delegate.setResource(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Both handlers follow the same order: the superclass first, then the delegate.
        super.onLoadFailed(errorDrawable)
        delegate.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        delegate.onLoadStarted(placeholder)
    }
}
