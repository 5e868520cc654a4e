package com.ixtefen.reactpush.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File names the hot-update folders share, and the file helpers they use.
 */
public class FileUtil {
    /** Lock file marking a complete set of bundles in a folder. */
    public static final String JS_LOCK = "js.lock";
    /** Lock file marking that every asset of the last update was downloaded. */
    public static final String updateLockName = "update.lock";
    /** Sub-folder of the bundle folder that downloads go to. */
    public static final String DOWNLOAD_FOLDER = "download";
    public static final String PATCH_DIR_NAME = "patch";
    public static final String PATCH_SUFFIX = ".patch";
    public static final String BUNDLE_SUFFIX = ".bundle";
    public static final String ZIP_FILE_NAME = "patch.zip";

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        return file.delete();
    }

    public static String readRawText(Context context, int resId) throws IOException {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return readText(in);
        }
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    public static void unzip(File zipFile, String targetDirectory) throws IOException {
        unzip(new FileInputStream(zipFile), targetDirectory, null);
    }

    /**
     * Extracts a zip stream into the folder. Entries under a "drawable-..." folder other than
     * {@code keptDrawableFolder} are skipped when it is given; entries that would land outside
     * the folder fail the extraction.
     */
    public static void unzip(InputStream input, String targetDirectory, String keptDrawableFolder) throws IOException {
        String targetPath = new File(targetDirectory).getCanonicalPath() + File.separator;
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(input))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                if (keptDrawableFolder != null && name.startsWith("drawable-") && !name.startsWith(keptDrawableFolder + "/")) {
                    continue;
                }
                File file = new File(targetDirectory, name);
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    throw new IOException("Invalid zip entry: " + name);
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(zin, out);
                    }
                }
            }
        }
    }
}
