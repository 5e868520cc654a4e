/*
 * Carries image loader settings inside a BaseContext. Builder.build wraps a new config in a
 * ConfigWrapper under the key image_loader_config, ready for BaseContext.Builder.withConfig, and
 * fromContext reads that key back. Only okHttpClient has a builder setter, so every other field of
 * a built config is null.
 */
package com.dalveren.core.imageloader

import com.dalveren.core.context.BaseContext
import com.dalveren.core.context.ConfigWrapper
import okhttp3.OkHttpClient

data class ImageLoaderConfig(
        val decodeFormat: DecodeFormat?,
        val diskCacheExecutor: ImageSlot?,
        val sourceCacheExecutor: ImageSlot?,
        val networkTimeoutMs: Long?,
        val diskCacheInfo: ImageSource?,
        val memoryCacheSize: Long?,
        val okHttpClient: OkHttpClient?
) {
    companion object {
        fun fromContext(context: BaseContext): ImageLoaderConfig? {
            val value = context.getValue("image_loader_config")
            // A missing key, or a value of another type under the same key, yields null rather
            // than an exception.
            return if (value is ImageLoaderConfig) value else null
        }
    }

    class Builder {
        private var decodeFormat: DecodeFormat? = null
        private var diskCacheExecutor: ImageSlot? = null
        private var sourceCacheExecutor: ImageSlot? = null
        private var networkTimeoutMs: Long? = null
        private var diskCacheInfo: ImageSource? = null
        private var memoryCacheSize: Long? = null
        private var okHttpClient: OkHttpClient? = null


        fun build(): ConfigWrapper<ImageLoaderConfig> {
            // This key must match the one fromContext reads, or the stored config will not be
            // found.
            return ConfigWrapper("image_loader_config", ImageLoaderConfig(
                    decodeFormat,
                    diskCacheExecutor,
                    sourceCacheExecutor,
                    networkTimeoutMs,
                    diskCacheInfo,
                    memoryCacheSize,
                    okHttpClient))
        }

        fun okHttpClient(okHttpClient: OkHttpClient): Builder {
            this.okHttpClient = okHttpClient
            return this
        }
    }
}
