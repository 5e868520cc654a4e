package com.dalveren.bke.lib.toolkit.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank SDK's shared Gson: JSON to and from objects, and a flat JSON object to a string map.
 * Text that does not parse gives null (an empty map for toMap) instead of an exception.
 */
public final class GsonUtils2 {

    private static final Gson GSON = new Gson();

    private GsonUtils2() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static Map<String, String> toMap(String json) {
        try {
            Map<String, String> map = GSON.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
            return map != null ? map : new HashMap<>();
        } catch (JsonSyntaxException e) {
            return new HashMap<>();
        }
    }
}
