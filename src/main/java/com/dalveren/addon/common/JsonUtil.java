package com.dalveren.addon.common;

import com.google.gson.Gson;

/**
 * Shared Gson instances of the add-ons. GSON is the general one; BridgeJson reads and writes the
 * payloads that cross the React Native and web bridges.
 */
public final class JsonUtil {

    public static final Gson GSON = new Gson();

    public static final Gson BridgeJson = new Gson();

    /** The payload sent when a response has no data: an empty JSON object. */
    public static final String DEFAULT_DATA = "{}";

    private JsonUtil() {
    }

    /**
     * Returns null for a null or empty string; malformed JSON throws, as Gson does.
     */
    public static <T> T fromJson(String json, Class<T> klass) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, klass);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
