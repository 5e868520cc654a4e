package com.dalveren.leego.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalveren.leego.vaf.virtualview.view.image.ImageBase;

/** Hands image loads of the virtual views to the host's adapter (set on the VafContext). */
public class ImageLoader {
    public interface IImageLoaderAdapter {
        void bindImage(String uri, ImageBase target, int reqWidth, int reqHeight);

        void getBitmap(String uri, int reqWidth, int reqHeight, Listener listener);
    }

    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadFailed();
    }

    private IImageLoaderAdapter adapter;

    public void setImageLoaderAdapter(IImageLoaderAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindBitmap(String uri, ImageBase target, int reqWidth, int reqHeight) {
        if (adapter != null) adapter.bindImage(uri, target, reqWidth, reqHeight);
    }

    public void getBitmap(String uri, int reqWidth, int reqHeight, Listener listener) {
        if (adapter != null) adapter.getBitmap(uri, reqWidth, reqHeight, listener);
    }
}
