package com.dalveren.core.imageloader.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.Target
import com.dalveren.core.imageloader.target.Target2

/** Holds a Glide target that can be handed to a request manager later. */
class GlideRequestTarget<T>(
    private val glideTarget: Target<T>
) : Target2<T> {

    /**
     * Pass the [glideTarget] to [requestManager].
     */
    fun load(requestManager: RequestManager) {
        requestManager.clear(glideTarget)
    }

    /**
     * Results go to the glideTarget handed over in load, so these callbacks do nothing.
     */
    override fun onResourceReady(resource: T) {
        // no-op
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // no-op
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        // no-op
    }
}
