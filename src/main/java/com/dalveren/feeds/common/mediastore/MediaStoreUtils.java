package com.dalveren.feeds.common.mediastore;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Makes a file the app wrote visible in the gallery.
 */
public final class MediaStoreUtils {

  private MediaStoreUtils() {
  }

  /**
   * Adds the file to the media store (images and videos by their extension) and asks the scanner
   * to index it. Returns the new entry's uri, or null when the store refused it.
   */
  public static Uri addToMediaStore(Context context, File file) {
    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    if (mimeType == null) {
      mimeType = "image/jpeg";
    }
    boolean video = mimeType.startsWith("video/");
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    values.put(MediaStore.MediaColumns.SIZE, file.length());
    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
    Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    Uri uri = null;
    try {
      uri = context.getContentResolver().insert(table, values);
    } catch (RuntimeException e) {
      // The store may refuse the entry (a path outside shared storage): the scan below still
      // indexes the file.
    }
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    return uri;
  }
}
