package com.ixtefen.android.uikit.image.loading;

import android.graphics.Bitmap;

/**
 * Where a page's bitmap comes from; loadBitmap runs off the main thread and returns null on failure.
 */
public interface BitmapSource {
    Bitmap loadBitmap();
}
