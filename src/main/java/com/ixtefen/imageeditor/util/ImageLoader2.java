/*
 * Base for bitmap decoders: subclasses implement decode and can use the requested width and height
 * given at construction. LoadBitmapTask checks isCancelled both before decoding and before
 * delivering the result.
 */
package com.ixtefen.imageeditor.util;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ImageLoader2 {
  private final int width;
  private final int height;
  /**
   * Atomic so that reads on the worker thread and the main thread see the same value.
   */
  private AtomicBoolean cancelled = new AtomicBoolean();

  public ImageLoader2(int reqWidth, int reqHeight) {
    width = reqWidth;
    height = reqHeight;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public boolean isCancelled() {
    return cancelled.get();
  }

  public abstract Bitmap decode(Uri srcUri);
}
