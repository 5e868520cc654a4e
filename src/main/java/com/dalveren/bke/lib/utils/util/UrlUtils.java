package com.dalveren.bke.lib.utils.util;

import android.net.Uri;

/** Parts of a URL. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The host of the URL, "" when it has none. */
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
