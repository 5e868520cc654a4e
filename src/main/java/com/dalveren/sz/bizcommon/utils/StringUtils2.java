/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.dalveren.sz.bizcommon.utils;

public class StringUtils2 {

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str) || "null".equals(str);
    }

}
