/*
 * Callback pair for asynchronous bitmap loading and saving.
 */
package com.ixtefen.imageeditor.util;

import android.graphics.Bitmap;

/**
 * Load image listener
 */

public interface ImageLoadListener {
  void onImageLoaded(Bitmap bitmap);
  void onError();
}
