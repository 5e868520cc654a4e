/*
 * Wraps one ImageLoader2 engine and gives each Android Context a new RequestManager that shares
 * it. with is an alias for createLoader.
 */
package com.dalveren.core.imageloader

import android.content.Context

class ImageLoaderFactory(private val loaderEngine: ImageLoader2) {
    fun createLoader(context: Context): RequestManager {
        return RequestManager(context, loaderEngine)
    }

    fun with(context: Context): RequestManager = createLoader(context)
}
