package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.imageloader.ImageLoader
import com.dalveren.core.imageloader.ImageLoaderManager

object ImageLoaderUtil {
    /**
     * Created on first access, so the application and its context must already exist by then.
     */
    val shopeeImageLoader: ImageLoader by lazy {
        val application: ShopeeApplication = ShopeeApplication.get()
        val context = application.shopeeContext
        ImageLoaderManager.getEngine(context)
    }
}
