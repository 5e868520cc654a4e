/*
 * The comparison is exact and case-sensitive: only "GET" and "HEAD" give false, so "get", null or
 * "POST" give true.
 */
package com.ixbevo.network.gateway.util;

public final class HttpMethodUtil {

    public static boolean isNotGetOrHead(String method) {
        if ("GET".equals(method)||"HEAD".equals(method)) {
            return false;
        }
        return true;
    }
}
