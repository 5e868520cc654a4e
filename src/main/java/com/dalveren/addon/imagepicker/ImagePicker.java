/*
 * Declares image picking, thumbnail loading and saving as Kotlin suspend functions seen from Java:
 * each takes a Continuation and returns either the result or the coroutine suspension marker.
 * onActivityResult is a plain method for forwarding activity results. ImagePickerDefaults fills in
 * the omitted maxSize argument before delegating to getRecentImage.
 */
package com.dalveren.addon.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ImagePicker {
  Object saveBitmap(Bitmap bitmap, int quality, Continuation<? super String> cont);

  Object pickImages(Activity activity, ImagePickerData options, Continuation<? super ImagePickResult<? extends List<ImageDataResult>>> cont);

  Object getRecentImage(Context context, int maxSize, Continuation<? super ImagePickResult<ImageDataResult>> cont);
  
  Object loadThumbnail(Uri pUri, int resWidth, int resHeight , Continuation<? super Bitmap> cont);

  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  Object saveImageFromUri(Uri uri, int width, int height, int quality, Continuation<? super String> cont);
  final class ImagePickerDefaults {
    // Default-argument helper: bit 2 of the mask means maxSize was omitted and becomes 0
    public static Object getRecentImage(ImagePicker picker, Context context, int maxSize, Continuation cont, int mask, Object handler) {
      // A non-null handler marks a super call, which this default-argument form cannot route, so
      // it throws instead of delegating.
      if (handler != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecentImage");
      } else {
        if ((mask & 2) != 0) {
          maxSize = 0;
        }

        // Dispatches through the interface, so the implementing class's getRecentImage runs with
        // the resolved maxSize.
        return picker.getRecentImage(context, maxSize, cont);
      }
    }
  }
}
