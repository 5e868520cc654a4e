/*
 * Renders the source bitmap through the GPUImage's current filter on a worker thread, writes the
 * result to outputFile with quality 100, and reports the outcome on the main thread. Success calls
 * onImageLoaded with null, since no bitmap is handed back.
 */
package com.ixtefen.imageeditor.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixtefen.cropimage.library.BitmapUtils;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Boolean> {

  private final ImageLoadListener listener;
  private final File outputFile;
  private final GPUImage gpuImage;

  public SaveBitmapTask(GPUImage gpuImage, File outputFile, ImageLoadListener listener) {
    this.gpuImage = gpuImage;
    this.listener = listener;
    this.outputFile = outputFile;
  }

  @Override
  protected Boolean doInBackground(Bitmap... params) {
    Bitmap srcBitmap = params[0];
    Bitmap resBitmap;
    try {
      resBitmap = gpuImage.getBitmapWithFilterApplied(srcBitmap);
    } catch (OutOfMemoryError e) {
      return false;
    }
    // Short-circuit: saving is not attempted when filtering returned null.
    if (resBitmap != null && BitmapUtils.saveBitmap(resBitmap, outputFile, 100)) {
      resBitmap.recycle();
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void onPostExecute(Boolean isOK) {
    if (listener != null) {
      if (!isOK) {
        listener.onError();
      } else {
        listener.onImageLoaded(null);
      }
    }
  }
}
