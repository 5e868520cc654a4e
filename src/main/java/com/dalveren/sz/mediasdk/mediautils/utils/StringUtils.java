/*
 * Treats null, the empty string and the literal text "null" alike as absent.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

public class StringUtils {
    /**
     * 判断str是否为null
     */
    public static boolean strIsNull(String str) {
        if (str == null || "".equals(str) || "null".equals(str)) {
            return true;
        }
        return false;
    }
}
