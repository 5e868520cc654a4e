package com.dalveren.sz.drc.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dalveren.sz.drc.utils.uploadhelper.MediaFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the evidence flow: existence and size checks, the gallery scan of a shot file, the
 * path behind a media content address, and video covers saved as JPEG files.
 */
public final class FileUtils2 {
    private static final String TAG = "FileUtils2";

    private FileUtils2() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** A regular file that exists (a folder is not one). */
    public static boolean isValidFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /** The length in bytes, 0 for a missing file or a folder. */
    public static long getFileSize(File file) {
        return isValidFile(file) ? file.length() : 0L;
    }

    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0L : getFileSize(new File(path));
    }

    /** Asks the media scanner to list the file, so that it shows in the phone's gallery. */
    public static void addToGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * The file path of a "file:" address, or the data column of a media content address (a
     * document address is first turned into its media store row); "" when none can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (context == null) {
            return "";
        }
        Uri target = uri;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            if (parts.length == 2) {
                Uri base = "video".equals(parts[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                try {
                    target = ContentUris.withAppendedId(base, Long.parseLong(parts[1]));
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(target, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            DrcLogger.Companion.logError(TAG, "getPathFromUri: " + e);
        }
        return "";
    }

    /** Writes the bitmap as a JPEG to a new file in the app's movies folder; "" when it cannot. */
    public static String saveBitmapToFile(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(MediaFileHelper.createOutputPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            DrcLogger.Companion.logError(TAG, "saveBitmapToFile: " + e);
            return "";
        }
    }
}
