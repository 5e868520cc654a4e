/*
 * Wraps two shared Gson instances, one for parsing JSON text into a JsonObject and one for writing
 * objects back to JSON; the second also writes fields that hold null.
 */
package com.dalveren.shopeetracker.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Utility to wrap Gson methods.
 */

public class GsonUtils {
    public final static Gson gson = (new GsonBuilder()).create();
    public final static Gson serializeNullsGson = (new GsonBuilder()).serializeNulls().create();

    /**
     * Syntax errors and other exceptions are logged and replaced by an empty JsonObject. Gson
     * returns null rather than throwing for null or empty input, so callers can still get null.
     */
    public static JsonObject fromString(String json) {
        JsonObject result;
        try {
            result = gson.fromJson(json, JsonObject.class);
        } catch (JsonSyntaxException e) {
            Logger.error(e);
            result = new JsonObject();
        } catch (Exception e) {
            Logger.error(e);
            result = new JsonObject();
        }

        return result;
    }

    public static String fromEvent(JsonObject event) {
        return gson.toJson(event);
    }

    /**
     * When isSerializeNulls is true, fields holding null are written as JSON null instead of being
     * left out.
     */
    public static String toJson(Object object, boolean isSerializeNulls) {
        return isSerializeNulls ? serializeNullsGson.toJson(object) : gson.toJson(object);
    }
}
