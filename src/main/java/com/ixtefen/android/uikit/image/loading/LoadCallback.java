/*
 * Events of one bitmap load: in BitmapLoadTask, showProgress comes first, then onBitmapLoaded or
 * onLoadFailed, then hideProgress.
 */
package com.ixtefen.android.uikit.image.loading;

import android.graphics.Bitmap;

public interface LoadCallback {

    public void hideProgress();

    public void onBitmapLoaded(Bitmap bitmap);

    public void onLoadFailed();

    public void showProgress();

}
