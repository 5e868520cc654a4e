package com.dalveren.sz.mediasdk.mediautils.utils

import com.dalveren.core.context.BaseContext
import com.dalveren.core.context.ConfigWrapper

/**
 * The media SDK's plug-in context (set by its bridge provider when the host starts it), and
 * contexts made from it for the libraries that take one (e.g. the image loader's settings).
 */
object MediaContextFactory {

    @JvmStatic
    @Volatile
    var context: BaseContext? = null

    /**
     * The plug-in context with these values laid over it; a fresh "media_sdk" context before the
     * plug-in is set up.
     */
    @JvmStatic
    fun create(values: Map<String, Any>): BaseContext {
        val builder = context?.toBuilder() ?: BaseContext.Builder("media_sdk", "MediaSDK")
        for ((key, value) in values) {
            builder.withConfig(ConfigWrapper(key, value))
        }
        return builder.build()
    }
}
