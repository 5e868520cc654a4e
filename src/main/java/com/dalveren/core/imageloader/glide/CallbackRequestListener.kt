/*
 * Passes each Glide outcome to every callback in list order: failures go to onError with the
 * possibly null exception, and ready resources go to onSuccess.
 */
package com.dalveren.core.imageloader.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.dalveren.core.imageloader.LoadCallback

internal class CallbackRequestListener<T>(private val list: ArrayList<LoadCallback<T>>) :
    com.bumptech.glide.request.RequestListener<T> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        for (item in list) {
            item.onError(e)
        }

        // Returning false, here and below, lets Glide still notify the target, so the callbacks
        // observe the load without consuming it.
        return false
    }

    override fun onResourceReady(
        resource: T?,
        model: Any,
        target: Target<T>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        list.forEach {
            it.onSuccess(resource as T)
        }

        return false
    }
}
