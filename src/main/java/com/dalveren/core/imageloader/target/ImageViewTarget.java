package com.dalveren.core.imageloader.target;

import android.widget.ImageView;

public abstract class ImageViewTarget<T> extends ViewTarget<ImageView, T> {

    public ImageViewTarget() {
    }

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    public abstract void onResourceReady2(T resource);
}
