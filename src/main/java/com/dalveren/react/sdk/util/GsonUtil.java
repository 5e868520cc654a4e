package com.dalveren.react.sdk.util;

import com.google.gson.Gson;

/**
 * The Gson of the React Native bridge: requests arrive as JSON strings and answers leave as JSON.
 */
public final class GsonUtil {

    public static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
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
}
