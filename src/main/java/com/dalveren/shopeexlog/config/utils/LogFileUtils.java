package com.dalveren.shopeexlog.config.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Log file naming. Each process needs log files of its own: a process other than the main one ("pkg:push") adds its
 * name after the prefix ("_push"); the main process adds nothing.
 */
public class LogFileUtils {

    public static String getNameSuffix() {
        String process = currentProcessName();
        int colon = process.indexOf(':');
        return colon < 0 ? "" : "_" + process.substring(colon + 1);
    }

    private static String currentProcessName() {
        byte[] buffer = new byte[256];
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            int length = Math.max(in.read(buffer), 0);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
