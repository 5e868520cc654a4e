package com.dalveren.react.sdk.util;

import com.google.gson.Gson;

/**
 * The Gson that React views use for their JSON props; the same instance as {@link GsonUtil}.
 */
public final class ReactGsonUtil {

    public static final Gson GSON = GsonUtil.GSON;

    private ReactGsonUtil() {
    }
}
