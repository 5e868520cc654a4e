/*
 * Maps a URL or path to a MIME type by matching its ending against a fixed list of file
 * extensions, with "text/plain" as the fallback.
 */
package com.dalveren.sz.offlinemanager.util;

import android.text.TextUtils;

public class MimeTypeUtil {
    /**
     * Only all-lowercase or all-uppercase extensions match, and only at the very end of the
     * string: "a.Png" and "a.png?v=1" both fall through to "text/plain". An empty or null url
     * returns null instead of a type.
     */
    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (url.endsWith(".png") || url.endsWith(".PNG")) {
            return "image/png";
        } else if (url.endsWith(".bmp") || url.endsWith(".BMP")) {
            return "image/bmp";
        } else if (url.endsWith(".jpeg") || url.endsWith(".JPEG") ||
                url.endsWith(".jpg") || url.endsWith(".JPG")) {
            return "image/jpeg";
        } else if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            return "image/gif";
        } else if (url.endsWith(".json") || url.endsWith(".JSON")) {
            return "application/json";
        } else if (url.endsWith(".css") || url.endsWith(".CSS")) {
            return "text/css";
        } else if (url.endsWith(".js") || url.endsWith(".JS")) {
            return "application/x-javascript";
        } else if (url.endsWith(".html") || url.endsWith(".HTML")) {
            return "text/html";
        } else if (url.endsWith(".svg") || url.endsWith(".SVG")) {
            return "image/svg+xml";
        } else {
            return "text/plain";
        }
    }
}
