package com.dalveren.bke.lib.toolkit.data;

import com.google.gson.m;
import com.dalveren.bke.lib.toolkit.util.GsonUtils;

public abstract class Jsonable {
    public String toJson() {
        // Every overload uses the same Gson from GsonUtils, so its settings apply both ways.
        return GsonUtils.getGson().toJson(this);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtils.getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(m jsonObject, Class<T> clazz) {
        return GsonUtils.getGson().fromJson(jsonObject, clazz);
    }
}
