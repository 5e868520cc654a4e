package com.dalveren.addon.common;

import com.google.gson.Gson;

/**
 * The Gson that add-on modules use to read the JSON strings sent by JavaScript.
 */
public final class GsonUtil {

    public static final Gson GSON = new Gson();

    private GsonUtil() {
    }
}
