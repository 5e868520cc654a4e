/*
 * Bridges a library ImageViewTarget to Glide's ImageViewTarget, bound to the delegate's view.
 * Glide's base class drives display, and each callback is also passed to the delegate.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.target.ImageViewTarget

/**
 * Adapt the [ImageViewTarget] of the library to the image view target of Glide.
 */
class ImageViewTargetAdapter<T>(
    private val delegate: ImageViewTarget<T>
) : com.bumptech.glide.request.target.ImageViewTarget<T>(delegate.view) {
    override fun onResourceReady(resource: T & Any, transition: com.bumptech.glide.request.transition.Transition<in T>?) {
        // The base class shows the resource through setResource, so the delegate's
        // onResourceReady2 runs before its onResourceReady.
        super.onResourceReady(resource, transition)
        delegate.onResourceReady(resource)
    }

    /**
     * Also reached with null when the base class clears the view on load start or failure.
     */
    override fun setResource(resource: T?) {
        // Let the delegate display the resource.
        delegate.onResourceReady2(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        delegate.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        delegate.onLoadStarted(placeholder)
    }
}
