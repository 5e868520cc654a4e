package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * File helpers of the media SDK. Paths may be null or empty: the checks then answer false.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Lower-case hex md5 of the file at the path (the music pages' hash key of a local track), or
     * null when it cannot be read.
     */
    public static String getFileMD5(String path) {
        return TextUtils.isEmpty(path) ? null
                : com.dalveren.sz.mmceffectsdk.effectmanager.utils.FileUtils.getFileMD5(new File(path));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean mkdirs(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** "file:///sdcard/a.mp4" for "/sdcard/a.mp4"; a string that already has a scheme stays. */
    public static String filePathToFileUriString(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    /** Name and suffix: "/a/b.mp4" gives {"b", ".mp4"}; without a dot the suffix is "". */
    public static String[] splitFileName(String path) {
        String name = path == null ? "" : new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot <= 0) {
            return new String[]{name, ""};
        }
        return new String[]{name.substring(0, dot), name.substring(dot)};
    }

    public static String getFileNameNotSuffix(String path) {
        return splitFileName(path)[0];
    }

    /** The display name of a content or file Uri, or its last path segment. */
    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            }
        }
        return uri.getLastPathSegment();
    }

    public static String checkAndAddSuffix(String name, String suffix) {
        return name.endsWith(suffix) ? name : name + suffix;
    }

    public static double getFileSizeMB(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return new File(path).length() / (1024.0 * 1024.0);
    }

    public static boolean copyFile(File from, File to) {
        return copy(from, to, Long.MAX_VALUE);
    }

    /** Copies at most limit bytes of from into to. */
    public static boolean copyFileInSize(String from, String to, long limit) {
        return copy(new File(from), new File(to), limit);
    }

    private static boolean copy(File from, File to, long limit) {
        if (from == null || !from.isFile() || to == null) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            mkdirs(parent);
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            long left = limit;
            int read;
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, read);
                left -= read;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    public static void deleteFiles(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                deleteFile(new File(path));
            }
        }
    }

    /** Deletes what the folder holds, keeping the folder. */
    public static void cleanDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child);
            } else {
                child.delete();
            }
        }
    }

    /** Deletes the folder with all it holds. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        cleanDir(dir);
        return dir.delete();
    }

    /** The file path behind a file or media-store Uri; null when the Uri names none. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            close(closeable);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }
}
