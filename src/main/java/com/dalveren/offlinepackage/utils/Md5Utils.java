package com.dalveren.offlinepackage.utils;

/**
 * Compares an expected MD5 with a computed one, ignoring case; a missing value never matches.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static boolean checkMd5(String expected, String actual) {
        return expected != null && actual != null && !expected.isEmpty() && expected.equalsIgnoreCase(actual);
    }
}
