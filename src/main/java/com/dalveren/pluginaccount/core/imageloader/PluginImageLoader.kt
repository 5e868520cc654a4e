package com.dalveren.pluginaccount.core.imageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The account plug-in's image loading (Glide: pictures, animated GIFs from raw resources). */
class PluginImageLoader private constructor() {

    /** Loads tied to [context]'s lifecycle. */
    fun with(context: Context): RequestManager = Glide.with(context)

    companion object {
        private val instance = PluginImageLoader()

        @JvmStatic
        fun getInstance(): PluginImageLoader = instance
    }
}
