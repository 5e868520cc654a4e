package com.dalveren.sz.mediasdk.mediautils.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Reading the media SDK's JSON (tracking events, navigation parameters) with Gson. The getters
 * give null for a key that is missing, JSON null or of another kind.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * The object the JSON describes, or null when it is empty or does not parse.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return json == null ? null : GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The object a parsed JSON tree (such as navigation parameters) describes, or null when there
     * is none or it does not fit the type.
     */
    public static <T> T fromJson(JsonElement json, Class<T> type) {
        try {
            return json == null ? null : GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static JsonElement get(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    private static boolean isPrimitive(JsonElement element) {
        return element != null && element.isJsonPrimitive();
    }

    public static String getAsString(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return isPrimitive(element) ? element.getAsString() : null;
    }

    public static Integer getAsInteger(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return isPrimitive(element) ? element.getAsInt() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long getAsLong(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return isPrimitive(element) ? element.getAsLong() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean getAsBoolean(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return isPrimitive(element) && element.getAsJsonPrimitive().isBoolean() ? element.getAsBoolean() : null;
    }

    public static JsonArray getAsArray(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }
}
