package com.dalveren.offlinepackage.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the record files (package infos, operation records) as UTF-8 text, replacing what was
 * there. Failures are swallowed; the caller reads the record back and finds it missing.
 */
public final class RecordFileUtils {
    private RecordFileUtils() {
    }

    public static boolean writeText(String path, String text) {
        if (path == null || text == null) {
            return false;
        }
        File file = new File(path);
        File tmp = new File(path + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        // Written aside first, so a failed write leaves the old record whole.
        return tmp.renameTo(file) || (file.delete() && tmp.renameTo(file));
    }

    public static boolean writeToFile(String path, String text) {
        return writeText(path, text);
    }
}
