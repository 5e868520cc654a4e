package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.Gson;

/**
 * The Gson with which web-bridge modules read nested JSON of a request.
 */
public final class BridgeUtils {

    public static final Gson gson = new Gson();

    private BridgeUtils() {
    }
}
