package com.dalveren.sdk.util;

import com.google.gson.Gson;

/**
 * The Gson of the SDK's stored values, and the JSON an empty map is stored as.
 */
public final class JsonUtils {

    public static final Gson GSON = JsonUtil.GSON;

    public static final String DEFAULT_MAP_JSON = "{}";

    private JsonUtils() {
    }
}
