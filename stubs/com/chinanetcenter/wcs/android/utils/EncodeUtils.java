package com.chinanetcenter.wcs.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the WCS upload SDK (not served): URL-safe Base64 of upload tokens.
 */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String urlsafeDecodeString(String data) {
        byte[] bytes = Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
