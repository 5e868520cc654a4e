package com.dalveren.sz.picuploadsdk.etag;

import android.util.Base64;

/**
 * URL 安全 Base64 编码
 */
public final class UrlSafeBase64 {

    /**
     * URL 安全 Base64 编码
     */
    public static String encodeUrlSafe(byte[] content) {
        // URL_SAFE uses '-' and '_', NO_WRAP keeps the result on one line, and padding is kept.
        return Base64.encodeToString(content, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
