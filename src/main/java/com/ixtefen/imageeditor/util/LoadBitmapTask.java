/*
 * Decodes the first Uri on an AsyncTask worker thread through an ImageLoader2, then reports on the
 * main thread to a listener that is held only weakly. A missing bitmap, including one lost to
 * OutOfMemoryError, is reported as onError.
 */
package com.ixtefen.imageeditor.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Task to load bitmap
 */

public class LoadBitmapTask extends AsyncTask<Uri, Void, Bitmap> {
  private final ImageLoader2 loader;
  /**
   * Weak reference, so a pending task does not keep the listener reachable; if it has been
   * collected, the result is dropped.
   */
  private final WeakReference<ImageLoadListener> listener;

  public LoadBitmapTask(ImageLoader2 imageLoader, ImageLoadListener imageLoadListener) {
    loader = imageLoader;
    listener = new WeakReference<>(imageLoadListener);
  }

  @Override
  protected Bitmap doInBackground(Uri... params) {
    if (!isCancelled() && !loader.isCancelled()) {
      try {
        return loader.decode(params[0]);
      } catch (OutOfMemoryError oomErr) {
        return null;
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {
    // A cancelled loader gets neither callback, not even onError.
    if (loader.isCancelled()) {
      return;
    }
    ImageLoadListener listener = this.listener.get();
    if (listener != null) {
      if (bitmap == null) {
        listener.onError();
      } else {
        listener.onImageLoaded(bitmap);
      }
    }
  }
}
