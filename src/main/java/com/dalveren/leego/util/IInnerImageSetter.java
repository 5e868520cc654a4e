package com.dalveren.leego.util;

import android.widget.ImageView;

/** The host's image loader, set once through TangramBuilder.init; ImageUtils hands every load to it. */
public interface IInnerImageSetter {
    void doLoadImageUrl(ImageView view, String url);

    void doLoadImageUrl(ImageView view, String url, Size size);

    void doLoadImageUrl(ImageView view, String url, int width, int height);

    void doLoadImageUrl(ImageView view, String url, int width, int height, Size size);

    void doLoadImageUrl(ImageLoaderListener listener, String url);

    void doLoadImageUrl(ImageLoaderListener listener, String url, Size size);

    void release();
}
