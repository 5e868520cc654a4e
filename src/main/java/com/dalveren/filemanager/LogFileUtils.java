package com.dalveren.filemanager;

import java.io.File;

/**
 * Housekeeping of the xlog directory.
 */
public class LogFileUtils {

    /** Deletes the appender's memory-mapped buffer files (*.mmap*) left in {@code dirPath}. */
    public static void deleteMmapFiles(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().contains(".mmap")) {
                file.delete();
            }
        }
    }
}
