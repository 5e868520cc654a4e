/*
 * Decodes JPEG bytes into a Bitmap, optionally downsampled to fit a size limit, then rotated and
 * mirrored. The public method hands a fresh Options object to the private worker. The worker reads
 * the image bounds first, picks a power-of-two sample size and decodes. It then redraws the result
 * through a Matrix when a rotation or flip is asked for.
 */
package com.dalveren.sz.szcapturerkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtils2 {
  /**
   * Returns a power of two, and returns 1 whenever the source already fits.
   */
  private static int calculateInSampleSize(int srcHeight, int srcWidth, int reqHeight, int reqWidth) {
    int inSampleSize = 1;

    // Example: a 4000x3000 source with 1000x1000 requested gives 2, because at 4 the height would
    // be 750, below 1000.
    if (srcWidth > reqWidth || srcHeight > reqHeight) {
      // Double inSampleSize while both scaled dimensions stay at least the requested ones.
      while ((srcWidth / (inSampleSize * 2)) >= reqWidth
          && (srcHeight / (inSampleSize * 2)) >= reqHeight) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  private static Bitmap decodeBitmapWithOptions(byte[] jpeg, int maxWidth, int maxHeight, BitmapFactory.Options options, int rotate, boolean flip) {
    // A limit of zero or less means unbounded; when both limits are unbounded the image is decoded
    // at full size in a single pass.
    if(maxWidth <= 0) {
      maxWidth = Integer.MAX_VALUE;
    }
    if(maxHeight <= 0) {
      maxHeight = Integer.MAX_VALUE;
    }

    Bitmap bitmap = null;

    try {
      if (maxWidth >= Integer.MAX_VALUE && maxHeight >= Integer.MAX_VALUE) {
        bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
      } else {
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        int reqHeight = options.outHeight;
        int reqWidth = options.outWidth;
        if (rotate % 180 == 0) {
          reqHeight = options.outWidth;
          reqWidth = options.outHeight;
        }
        options.inSampleSize = calculateInSampleSize(reqHeight, reqWidth, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
      }

      // Rotation is applied first and the horizontal mirror after it; the source bitmap is
      // recycled once the transformed copy exists.
      if(bitmap != null && (rotate != 0 || flip)) {
        Matrix m = new Matrix();
        m.setRotate(rotate);
        if(flip) {
          m.postScale(-1, 1);
        }
        Bitmap tmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        bitmap.recycle();
        bitmap = tmp;
      }
    } catch (OutOfMemoryError e) {
      // Running out of memory at any step yields null rather than an error.
      bitmap = null;
    }

    return bitmap;
  }

  /**
   * 取rgba的bitmap
   */
  public static Bitmap decodeBitmap(byte[] jpeg, int maxWidth, int maxHeight, int rotate, boolean flip) {
    // Each call gets a fresh Options object, because the worker mutates it.
    BitmapFactory.Options options = new BitmapFactory.Options();
    return decodeBitmapWithOptions(jpeg, maxWidth, maxHeight, options, rotate, flip);
  }
}
