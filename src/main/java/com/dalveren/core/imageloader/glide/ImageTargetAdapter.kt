/*
 * Wraps a library Target2 as a Glide CustomTarget. Ready resources go to the delegate without the
 * transition, and load start and failure run Glide's base handling before the delegate.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.dalveren.core.imageloader.target.Target2

/**
 * Adapt the [Target2] of the library to the target of Glide.
 */
class ImageTargetAdapter<T>(private val delegate: Target2<T>) : com.bumptech.glide.request.target.CustomTarget<T>() {
    override fun onResourceReady(resource: T & Any, transition: com.bumptech.glide.request.transition.Transition<in T>?) {
        delegate.onResourceReady(resource)
    }

    /**
     * Clearing is not forwarded to the delegate.
     */
    override fun onLoadCleared(placeholder: Drawable?) { }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        delegate.onLoadFailed(errorDrawable)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        delegate.onLoadStarted(placeholder)
    }
}
