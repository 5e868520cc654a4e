/*
 * Null-tolerant emptiness test: true for a null reference or a zero-length string.
 */
package com.dalveren.sz.picuploadsdk.utils;

public class StringUtils2 {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
