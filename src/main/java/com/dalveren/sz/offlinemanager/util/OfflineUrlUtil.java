/*
 * Pulls the offline-package parameters out of a URL's query string, and derives host-plus-path
 * keys and an html check from URLs. parseOfflineParams returns its three values only when the app
 * parameter is present.
 */
package com.dalveren.sz.offlinemanager.util;

import android.net.Uri;
import android.text.TextUtils;

public class OfflineUrlUtil {

    private static final String OFFLINE_APP_KEY = "_offline_app";
    private static final String OFFLINE_SPA_KEY = "_offline_spa";
    private static final String OFFLINE_SYNC_KEY = "_offline_sync";

    /**
     * 解析 url 中的离线包参数
     *
     * @param url 带离线参数的 url，如
     *            https://xxx?_offline_app=native://update.index&_offline_spa=controller&_offline_sync=1
     * @return result, result[0] = offline_app, result[1] = offline_spa, result[2] = offline_sync；
     *         offline_app 为空时返回 null
     */
    public static String[] parseOfflineParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String[] result = null;
        int index = url.indexOf("?");
        // The check is "> 0", so a URL that starts with "?" or has no "?" at all yields null.
        if (index > 0) {
            String params = url.substring(index + 1);
            String[] paramsArray = params.split("&");
            if (paramsArray != null && paramsArray.length > 0) {

                String offline_app = "";
                String offline_spa = "";
                String offline_sync = "";

                for (String param : paramsArray) {
                    // Splitting on every "=" drops anything after a second "=": "_offline_app=a=b"
                    // gives "a". A parameter with no value, such as "_offline_spa=", splits to one
                    // element and is skipped. A repeated key keeps its last value.
                    String[] kv = param.split("=");
                    if (kv != null && kv.length > 1) {
                        switch (kv[0]) {
                            case OFFLINE_SPA_KEY:
                                offline_spa = kv[1].replace("_offline_spa=", "");
                                break;
                            case OFFLINE_APP_KEY:
                                offline_app = kv[1].replace("_offline_app=", "");
                                break;
                            case OFFLINE_SYNC_KEY:
                                offline_sync = kv[1].replace("_offline_sync=", "");
                                break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(offline_app)) {
                    result = new String[]{offline_app, offline_spa, offline_sync};
                }
            }
        }

        return result;
    }

    /**
     * 获得url中除开query部分的路径
     * scheme://domain/path1/path2?key=value&key2=value2...
     */
    public static String getUrlHostPath(String url) {
        return getHostAndPath(url);
    }

    public static String getHostAndPath(String url) {
        final Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final String path = uri.getPath();
        return host + path;
    }

    /**
     * The match is case-sensitive and must be at the very end, so "index.HTML" and
     * "index.html?x=1" return false. A null url throws.
     */
    public static boolean isHtmlUrl(String url) {
        return url.endsWith(".html");
    }
}
