/*
 * Startup task that initializes the static ImageLoaderManager with a Glide engine factory built on
 * the application context. It is set up apart from the Fresco pipeline that FrescoTask
 * initializes.
 */
package com.dalveren.app.application.shopeetask;

import android.content.Context;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.imageloader.ImageLoaderManager;
import com.dalveren.core.imageloader.glide.GlideEngineFactory;

public class ImageLoaderTask extends BaseAppTask {

    public ImageLoaderTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        initImageLoader(appApplication);
    }

    private static void initImageLoader(Context appApplication) {
        ImageLoaderManager.init(new GlideEngineFactory(appApplication));
    }
}
