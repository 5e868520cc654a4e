/*
 * Abstract factory that turns an ImageLoaderConfig and a BaseContext into an ImageLoader2.
 */
package com.dalveren.core.imageloader;

import com.dalveren.core.context.BaseContext;

public abstract class ImageLoaderFactory2 {
    public abstract ImageLoader2 createLoader(ImageLoaderConfig imageLoaderConfig, BaseContext baseContext);
}
