package com.dalveren.core.imageloader;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/**
 * An executor the image engine runs one kind of work on (disk cache or source loading).
 */
public final class ImageSlot {
    private final GlideExecutor executor;

    public ImageSlot(GlideExecutor executor) {
        this.executor = executor;
    }

    public final GlideExecutor getExecutor() {
        return executor;
    }

    public final int getIndex() {
        throw null;
    }
}
