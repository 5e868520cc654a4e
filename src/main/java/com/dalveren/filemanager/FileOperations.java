package com.dalveren.filemanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File steps of the log upload: pick the log files of a time window, zip them, delete files.
 * Log files are named {prefix}[_]{yyyyMMdd}[_N].xlog.
 */
public class FileOperations {

    private static final Pattern DAY = Pattern.compile("^_?(\\d{8})");

    public boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * The files in {@code dirPath} whose name starts with {@code prefix} and whose day lies between
     * the days of {@code startTime} and {@code endTime} (both "yyyy-MM-dd-HH-mm-ss"), ends included.
     */
    public List<File> filterFilesByDate(String dirPath, String startTime, String endTime, String prefix) {
        List<File> result = new ArrayList<>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return result;
        }
        String startDay = day(startTime);
        String endDay = day(endTime);
        String namePrefix = prefix == null ? "" : prefix;
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile() || !name.startsWith(namePrefix)) {
                continue;
            }
            Matcher m = DAY.matcher(name.substring(namePrefix.length()));
            if (m.find() && m.group(1).compareTo(startDay) >= 0 && m.group(1).compareTo(endDay) <= 0) {
                result.add(file);
            }
        }
        return result;
    }

    private static String day(String time) {
        return time.substring(0, 10).replace("-", "");
    }

    /** Writes {@code files} into the zip {@code zipFile}, each under its own name. */
    public boolean compressFiles(List<File> files, File zipFile) {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            zipFile.delete();
            return false;
        }
    }
}
