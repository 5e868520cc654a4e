/*
 * Builds file paths for captured images: a timestamped "Temp_" JPEG name inside a given folder or
 * the app cache directory, and a sibling thumbnail path. Only File objects are built; nothing is
 * created on disk.
 */
package com.dalveren.multifunctionalcamera.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils2 {

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    private static String timestampFileName() {
        // Resolution is one second, so two calls within the same second return the same name and
        // the same path.
        return "Temp_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    public static File createTempFile(Context context, File folder) {
        if (folder == null) {
            folder = getCacheDirectory(context);
        }

        return new File(folder, timestampFileName());
    }

    public static File createThumbnailFile(File file) {

        File parent = file.getParentFile();
        String name = file.getName();
        // Only the first occurrence is replaced; a name without "Temp_" comes back unchanged, so
        // the thumbnail path equals the original.
        name = name.replaceFirst("Temp_", "Temp_thumb_");

        return new File(parent, name);
    }

}
