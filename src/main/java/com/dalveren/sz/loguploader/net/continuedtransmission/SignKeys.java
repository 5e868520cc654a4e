/*
 * Supplies access/secret key pairs for request signing, each picked by whether UrlConfig reports
 * the live or UAT environment. UploadManager2 signs chunk uploads with the upload pair and its
 * log-info calls with the other pair.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import com.dalveren.sz.loguploader.UrlConfig;

public class SignKeys {

    /**
     * Each access key goes into the query in plain form, while its matching secret only signs the
     * sorted query text.
     */
    public static final String getUploadAccessKey() {
        if (UrlConfig.isLiveEnv() || UrlConfig.isUatEnv()) {
            return "UPLOAD_ACCESS_KEY_PLACEHOLDER";
        } else {
            return "UPLOAD_ACCESS_KEY_PLACEHOLDER";
        }
    }

    public static final String getUploadSecretKey() {
        if (UrlConfig.isLiveEnv() || UrlConfig.isUatEnv()) {
            return "UPLOAD_SECRET_KEY_PLACEHOLDER";
        } else {
            return "UPLOAD_SECRET_KEY_PLACEHOLDER";
        }
    }

    public static final String getAccessKey() {
        if (UrlConfig.isLiveEnv() || UrlConfig.isUatEnv()) {
            return "LIVE_ACCESS_KEY_PLACEHOLDER";
        } else {
            return "TEST_ACCESS_KEY_PLACEHOLDER";
        }
    }

    public static final String getSecretKey() {
        if (UrlConfig.isLiveEnv() || UrlConfig.isUatEnv()) {
            return "LIVE_SECRET_KEY_PLACEHOLDER";
        } else {
            return "TEST_SECRET_KEY_PLACEHOLDER";
        }
    }
}
