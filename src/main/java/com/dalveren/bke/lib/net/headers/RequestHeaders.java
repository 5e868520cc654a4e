/*
 * Keeps one process-wide header map that callers can merge into or replace, and builds a fresh
 * header set for each request from the network type, the current true time, the user's access and
 * refresh tokens, and a new trace id. The map from buildHeaders is independent of the shared map.
 */
package com.dalveren.bke.lib.net.headers;

import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.truetime.TrueTimeManager;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestHeaders {
    /**
     * This is the synchronized wrapper until setHeaders swaps in another map.
     */
    public static Map<String, String> headers = Collections.synchronizedMap(new HashMap<>());

    public static void addHeaders(Map<String, String> header) {
        // Null or empty input is ignored rather than clearing anything.
        if (header != null && !header.isEmpty()) {
            headers.putAll(header);
        }
    }

    public static void setHeaders(Map<String, String> header) {
        // This replaces the reference itself, so the caller's map becomes the shared one.
        headers = header;
    }

    public static Map<String, String> getHeaders() {
        return headers;
    }

    public static Map<String, String> buildHeaders(){
        Map<String, String> header = new HashMap<>();
        // With no handler set, the net-type header is left out entirely.
        if(AdapterCore.getInstance().netAdapterHandler != null) {
            header.put("shopee-banking-net-type", "" + (AdapterCore.getInstance().netAdapterHandler.getNetworkType()));
        }
        header.put("shopee-banking-timestamp", ""+TrueTimeManager.getCurrentTimeMillis());
        header.put("shopee-banking-authorization",
                ServiceRegistry.getInstance().get(IUserManager.class).getToken());
        header.put("shopee-banking-auth-refresh",
                ServiceRegistry.getInstance().get(IUserManager.class).getRefreshToken());
        // A new random UUID is made on each call, so every built header set gets its own trace id.
        header.put("shopee-banking-traceId",UUID.randomUUID().toString());
        return header;
    }

}
