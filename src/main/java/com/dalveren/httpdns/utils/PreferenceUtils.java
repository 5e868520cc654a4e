/*
 * Stores SDK flags and strings in one private SharedPreferences file. init must run first: until
 * it does, the getters return the given default and the putters drop the value without notice.
 */
package com.dalveren.httpdns.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceUtils {
    private static SharedPreferences.Editor editor;

    private static SharedPreferences prefs;

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            defaultValue = prefs.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        if (prefs != null && !TextUtils.isEmpty(key)) {
            defaultValue = prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static void init(Context context) {
        // Later calls keep the first preferences, even when given a different context; mode 0 is
        // private mode.
        if (prefs == null)
            prefs = context.getSharedPreferences(
                    "httpdns_sdk_pref", 0);
        if (editor == null)
            editor = prefs.edit();
    }

    public static void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            // commit writes to disk before it returns, so each put blocks the calling thread.
            editor.commit();
        }
    }

    public static void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }
}
