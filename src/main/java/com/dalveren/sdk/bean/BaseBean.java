/*
 * Base for beans that map to JSON: static helpers parse a string or JsonObject into a requested
 * class, and instance methods serialize the concrete subclass, all by delegating to
 * JsonUtil.JsonUtils.
 */
package com.dalveren.sdk.bean;

import com.google.gson.JsonObject;
import com.dalveren.sdk.util.JsonUtil;

public abstract class BaseBean {
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        return JsonUtil.JsonUtils.fromJson(jsonString, clazz);
    }

    public static <T> T fromJson(JsonObject json, Class<T> clazz) {
        return JsonUtil.JsonUtils.fromJson(json, clazz);
    }

    public String toJson() {
        return JsonUtil.JsonUtils.toJson(this);
    }

    public JsonObject toJsonObject() {
        return JsonUtil.JsonUtils.toJsonTree(this).getAsJsonObject();
    }
}
