/*
 * Provides static file helpers for the font download: creating and deleting paths, replacing a
 * file by rename, writing an HTTP body to disk, and extracting a zip into its own folder. unzip
 * wraps unzipEntries, which writes each entry under the target directory and rejects entries whose
 * resolved path leaves it. Most failures become a false result or a printed stack trace; only
 * createFile and writeBody declare an exception.
 */
package com.dalveren.sz.szwidget.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

public class FileUtils2 {

    /**
     * Leaves an empty file at the path, creating missing parent directories and replacing any
     * earlier file.
     */
    public static void createFile(File file) throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
    }

    /**
     * Failures are printed and swallowed, so callers get no signal about whether anything was
     * removed.
     */
    public static void deleteFile(String filePath) {
        try {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean renameFile(File src, File dest) {
        if (src == null || dest == null) {
            return false;
        }
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        // The destination is removed first so the rename replaces an earlier file rather than
        // depending on File.renameTo's platform-specific handling of an existing target.
        if (dest.exists()) {
            dest.delete();
        }
        return src.renameTo(dest);
    }

    /**
     * Extracts into the directory that holds the archive; any throwable yields false.
     */
    public static boolean unzip(String zipPath) {
        boolean isSuccess = false;
        try {
            isSuccess = unzipEntries(zipPath, new File(zipPath).getParent());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    public static boolean unzipEntries(String zipPath, String target) {
        boolean isSuccess = false;
        ZipInputStream input = null;
        FileOutputStream output = null;

        try {
            input = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            // Entries must stay inside the target directory.
            String targetPrefix = new File(target).getCanonicalPath() + File.separator;

            while ((entry = input.getNextEntry()) != null) {
                String name = entry.getName();

                if (entry.isDirectory()) {
                    // Directory entry names end in a slash, which is cut off before the path is
                    // built.
                    String saveDir = name.substring(0, name.length() - 1);
                    File directory = new File(target + File.separator + saveDir);
                    // The prefix ends in a separator so a sibling with a longer name fails the
                    // check: with target /data/fonts the prefix is /data/fonts/, so
                    // /data/fonts2/a.ttf is rejected.
                    if (!directory.getCanonicalPath().startsWith(targetPrefix)) {
                        throw new IOException("Zip entry is outside of the target dir: " + name);
                    }
                    directory.mkdirs();
                    continue;
                }

                final File targetFile = new File(target + File.separator + name);
                // Canonical paths resolve ".." segments, so an entry such as ../x.ttf lands
                // outside, which makes the method return false and leaves entries already written
                // in place.
                if (!targetFile.getCanonicalPath().startsWith(targetPrefix)) {
                    throw new IOException("Zip entry is outside of the target dir: " + name);
                }
                if (!targetFile.exists()) {
                    targetFile.getParentFile().mkdirs();
                    targetFile.createNewFile();
                }

                output = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                int length = -1;
                // ZipInputStream.read returns -1 at the end of the current entry, not of the
                // archive, so this loop copies one entry in 1 KB chunks.
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                    output.flush();
                }

                output.close();
            }

            isSuccess = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes the last open output if an error stopped a copy midway; a failure to close
            // turns an otherwise good result into false.
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (Throwable ex) {
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * The sink is closed before the body in nested finally blocks, so the body is released even if
     * closing the sink throws.
     */
    public static void writeBody(ResponseBody body, File targetFile) throws IOException {
        createFile(targetFile);
        final BufferedSink sink = Okio.buffer(Okio.sink(targetFile));
        try {
            sink.writeAll(body.source());
        } finally {
            try {
                sink.close();
            } finally {
                body.close();
            }
        }
    }
}
