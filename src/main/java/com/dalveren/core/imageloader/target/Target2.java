package com.dalveren.core.imageloader.target;

import android.graphics.drawable.Drawable;

public interface Target2<T> {

    void onResourceReady(T resource);

    void onLoadFailed(Drawable drawable);


    /**
     * Called when the load has started.
     *
     * @param placeholder The placeholder currently being displayed, may be null.
     */
    void onLoadStarted(Drawable placeholder);
}
