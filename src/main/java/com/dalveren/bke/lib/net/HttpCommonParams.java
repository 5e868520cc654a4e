package com.dalveren.bke.lib.net;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The headers every bank request shares. The SDK sets an inject handler (static and per-request
 * headers, SeaBankSDK.init); each getHeaders call lets it refresh the map, which also keeps what
 * callers put in (the bank token after a login).
 */
public class HttpCommonParams {
    private static final HttpCommonParams INSTANCE = new HttpCommonParams();

    /** Puts the common headers into the map it is handed. */
    public interface InjectHandler {
        void inject(Map<String, String> headerParams);
    }

    private final Map<String, String> headers = Collections.synchronizedMap(new HashMap<>());
    private volatile InjectHandler injectHandler;

    public static HttpCommonParams getInstance() {
        return INSTANCE;
    }

    public void setInjectHandler(InjectHandler injectHandler) {
        this.injectHandler = injectHandler;
    }

    public Map<String, String> getHeaders() {
        InjectHandler handler = injectHandler;
        if (handler != null) {
            handler.inject(headers);
        }
        return headers;
    }
}
