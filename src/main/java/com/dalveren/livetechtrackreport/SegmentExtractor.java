/*
 * Returns the text between the first "/" (or, if there is none, the first "|") and the last "%",
 * so "a/b/c%d" gives "b/c"; in every other case it returns an empty string.
 */
package com.dalveren.livetechtrackreport;

import android.text.TextUtils;

public class SegmentExtractor {
    public static String extractSegment(String pushUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            return "";
        }
        int start = pushUrl.indexOf("/");
        if (start < 0) {
            start = pushUrl.indexOf("|");
        }
        if (start >= 0) {
            int end = pushUrl.lastIndexOf("%");
            if (end > start) return pushUrl.substring(start + 1, end);
        }
        return "";
    }
}
