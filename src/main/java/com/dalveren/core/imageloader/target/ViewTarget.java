package com.dalveren.core.imageloader.target;

import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class ViewTarget<V extends View, T> implements Target2<T> {
    private V view;

    public ViewTarget() {
    }

    public ViewTarget(V view) {
        this.view = view;
    }

    public final V getView() {
        return view;
    }

    @Override
    public void onResourceReady(T resource) {

    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }
}
