/*
 * Base class that lets subclasses convert to and from JSON through the shared Gson from
 * GsonUtils2. toJson serializes the runtime object, and the static fromJson overloads parse a
 * string or a JsonObject into a given class.
 */
package com.dalveren.bke.lib.toolkit.data;

import com.google.gson.JsonObject;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;

public abstract class Jsonable {
    public String toJson() {
        return GsonUtils2.getGson().toJson(this);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtils2.getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonObject jsonObject, Class<T> clazz) {
        return GsonUtils2.getGson().fromJson(jsonObject, clazz);
    }
}
