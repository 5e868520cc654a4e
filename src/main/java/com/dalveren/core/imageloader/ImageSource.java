/*
 * Holds the Glide DiskCache.Factory passed at construction and returns that same reference;
 * getPath throws NullPointerException on every call.
 */
package com.dalveren.core.imageloader;

import com.bumptech.glide.load.engine.cache.DiskCache;

/**
 * Where the image engine keeps its disk cache.
 */
public final class ImageSource {
    private final DiskCache.Factory diskCacheFactory;

    public ImageSource(DiskCache.Factory diskCacheFactory) {
        this.diskCacheFactory = diskCacheFactory;
    }

    public final DiskCache.Factory getDiskCacheFactory() {
        return diskCacheFactory;
    }

    public final String getPath() {
        throw null;
    }
}
