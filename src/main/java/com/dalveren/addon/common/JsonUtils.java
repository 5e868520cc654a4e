package com.dalveren.addon.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.addon.logger.proto.JsonObjectConvertible;

import androidx.annotation.NonNull;

/**
 * Base of the add-on request and response models, and the JSON helpers of the add-on bridges:
 * requests from JavaScript are read with fromJson and responses are written with toJson /
 * toJsonTree, all through one Gson. A model writes itself with {@link #toJson()}, or as a JSON
 * object with {@link #toJsonObject()}.
 */
public class JsonUtils implements JsonObjectConvertible {

    private static final Gson GSON = new Gson();

    public String toJson() {
        return GSON.toJson(this);
    }

    @NonNull
    @Override
    public JsonObject toJsonObject() {
        return GSON.toJsonTree(this).getAsJsonObject();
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

    public static <T> T fromJsonTree(JsonElement json, Class<T> klass) {
        return GSON.fromJson(json, klass);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static JsonElement toJsonTree(Object src) {
        return GSON.toJsonTree(src);
    }
}
