/*
 * Treats null and the zero-length string alike as empty; a string of spaces counts as non-empty.
 */
package com.dalveren.video.feedvideolibrary.upload.util;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || (s.length() == 0);
    }
}
