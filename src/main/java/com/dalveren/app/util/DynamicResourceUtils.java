package com.dalveren.app.util;

import com.ixtefen.android.appkit.tools.ResourceHelper;

/**
 * Texts by key with their string resource: the resource gives the text; a key without a resource
 * (resId 0) stands for itself.
 */
public final class DynamicResourceUtils {
    private static final DynamicResourceUtils INSTANCE = new DynamicResourceUtils();

    private DynamicResourceUtils() {
    }

    public static DynamicResourceUtils get() {
        return INSTANCE;
    }

    public static DynamicResourceUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key, int resId, Object... args) {
        if (resId == 0) {
            return args.length == 0 ? key : String.format(key, args);
        }
        return args.length == 0 ? ResourceHelper.getString(resId) : ResourceHelper.getFormattedString(resId, args);
    }

    public String getFormattedString(String key, int resId, Object... args) {
        return getString(key, resId, args);
    }
}
