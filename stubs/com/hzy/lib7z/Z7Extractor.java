/*
 * Stand-in for AndroidP7zip's com.hzy.lib7z.Z7Extractor (a native 7-Zip binding that no registry serves):
 * extracts a 7z archive with Apache Commons Compress instead of the native library.
 */
package com.hzy.lib7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class Z7Extractor {
    /** Error codes handed to {@link IExtractCallback#onError}. */
    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_EXTRACT = 2;

    private Z7Extractor() {
    }

    /**
     * Extracts every entry of {@code archivePath} under {@code outPath}, reporting to the callback on the
     * calling thread. Returns 0 on success, else the error code also passed to onError.
     */
    public static int extractFile(String archivePath, String outPath, IExtractCallback callback) {
        File archive = new File(archivePath);
        if (!archive.isFile()) {
            callback.onError(ERROR_FILE_NOT_FOUND, "File not found: " + archivePath);
            return ERROR_FILE_NOT_FOUND;
        }
        callback.onStart();
        File outDir = new File(outPath);
        try (SevenZFile sevenZ = SevenZFile.builder().setFile(archive).get()) {
            int count = 0;
            for (SevenZArchiveEntry ignored : sevenZ.getEntries()) {
                count++;
            }
            callback.onGetFileNum(count);
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                long written = 0;
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = sevenZ.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                }
                callback.onProgress(entry.getName(), written);
            }
        } catch (IOException e) {
            callback.onError(ERROR_EXTRACT, String.valueOf(e.getMessage()));
            return ERROR_EXTRACT;
        }
        callback.onSucceed();
        return 0;
    }
}
