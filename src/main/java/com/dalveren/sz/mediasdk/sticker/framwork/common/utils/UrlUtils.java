package com.dalveren.sz.mediasdk.sticker.framwork.common.utils;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Gives a protocol-relative sticker URL a scheme: "//cdn.example/a.gif" becomes
     * "https://cdn.example/a.gif". Any other URL or path, and null, comes back unchanged.
     */
    public static String resolveUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
