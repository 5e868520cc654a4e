/*
 * Keeps a list of items and shows each one as a GTouchImageLoadingView that a subclass binds, with
 * an optional overlay. loadData fills the list from fetchItems. A page starts loading its image
 * only when it is shown, and a recycled page is reset and its bitmap cleared.
 */
package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;

import java.util.List;

public abstract class BaseImageBrowserAdapter<T> implements GImageBrowserView.ImageBrowserAdapter {

    private List<T> items;

    public abstract void bindImage(GTouchImageLoadingView imageView, T item, int index);

    public abstract List<T> fetchItems();

    @Override
    public View createImageView(Context context, int index) {
        final GTouchImageLoadingView imageView = new GTouchImageLoadingView(context);
        // loadData must have run first, since items is null until then.
        bindImage(imageView, items.get(index), index);
        return imageView;
    }

    public View createItemOverlay(Context context, T item, int index) {
        return null;
    }

    @Override
    public View createOverlayView(Context context, int index) {
        // Out-of-range indices, including every index while the list is empty, give no overlay.
        if(index >= 0 && index < items.size()) {
            return createItemOverlay(context, items.get(index), index);
        }

        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void loadData() {
        items = fetchItems();
    }

    @Override
    public void onPageRecycled(View imageView, View overlayView, int index) {
        final GTouchImageLoadingView loadingView = (GTouchImageLoadingView) imageView;
        loadingView.reset();
        loadingView.setImageBitmap(null);
    }

    @Override
    public void onPageShown(View imageView, View overlayView, int index) {
        final GTouchImageLoadingView loadingView = (GTouchImageLoadingView) imageView;
        loadingView.load();
    }

}
