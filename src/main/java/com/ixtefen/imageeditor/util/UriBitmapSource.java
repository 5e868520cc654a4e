/*
 * Adapts a Uri and an ImageLoader2 to CropImageView.BitmapProvider, so the crop view can obtain
 * the image through the loader.
 */
package com.ixtefen.imageeditor.util;

import android.graphics.Bitmap;
import android.net.Uri;

import com.ixtefen.cropimage.library.CropImageView;

public class UriBitmapSource implements CropImageView.BitmapProvider {
  private final Uri uri;
  private final ImageLoader2 loader;

  public UriBitmapSource(Uri uri, ImageLoader2 loader) {
    this.uri = uri;
    this.loader = loader;
  }

  @Override
  public Bitmap getBitmap() {
    // Decodes again on every call and on the calling thread; no result is cached here.
    return loader.decode(uri);
  }

  @Override
  public Bitmap getSampledBitmap(int reqWidth, int reqHeight) {
    return null;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }
}
