package com.dalveren.leego.util;

import android.graphics.drawable.Drawable;

/** Follows one image load. */
public interface ImageLoaderListener {
    void onStart();

    void onSuccess(Drawable drawable);

    void onCancel();

    void onFailure();

    void onProgressUpdate(float percent);
}
