/*
 * Keeps one image-loader engine for the whole process, built on first access from the
 * application's context and returned by both the property and its Java static getter.
 */
package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.imageloader.ImageLoaderFactory
import com.dalveren.core.imageloader.ImageLoaderManager

object ImageLoaderUtil {
    val shopeeImageLoader: ImageLoaderFactory by lazy {
        val application: ShopeeApplication = ShopeeApplication.get()
        val context = application.shopeeContext
        ImageLoaderManager.getEngine(context)
    }

    /** The name the image helpers use for shopeeImageLoader. */
    @JvmStatic
    fun getShopeeImageLoader2(): ImageLoaderFactory = shopeeImageLoader
}
