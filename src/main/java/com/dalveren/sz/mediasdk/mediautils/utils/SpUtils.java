/*
 * Thin wrappers over one private SharedPreferences file, named by SP_NAME, for ints, booleans and
 * strings. Per-item flags record whether a sticker or text-sticker hint was closed. Every call
 * reopens the file through getSharePreference. Every write goes through an Editor finished with
 * apply, which updates the in-memory values at once and writes to disk in the background.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    public static final String SP_NAME = "sp_media_sdk";

    public static final String STICKER_HINT_TIP_STATE = "sticker_hint_tip_state";
    public static final String TEXT_STICKER_HINT_TIP_STATE = "text_sticker_hint_tip_state";
    public static final String VIDEO_BEAUTY_LEVEL = "video_beauty_level";

    /**
     * 获取SharedPreferences对象
     */
    public static SharedPreferences getSharePreference(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = getSharePreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        // Returns 0 when the key was never stored.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = getSharePreference(context);
        return preferences.getInt(key, defaultValue);
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        SharedPreferences preferences = getSharePreference(context);
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences preferences = getSharePreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = getSharePreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // An absent key reads as the empty string rather than null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = getSharePreference(context);
        return preferences.getString(key, defaultValue);
    }

    public static void putTextStickerTipState(Context context, boolean isClosed, String localId) {
        // The key is localId followed by the suffix, so localId "42" gives
        // "42text_sticker_hint_tip_state", and each id keeps its own flag.
        putBoolean(context, localId + TEXT_STICKER_HINT_TIP_STATE, isClosed);
    }

    public static boolean getTextStickerTipState(Context context, String localId) {
        // A hint never closed for this id reads as false.
        return getBoolean(context, localId + TEXT_STICKER_HINT_TIP_STATE, false);
    }

    public static boolean getStickerTipState(Context context, String localId) {
        return getBoolean(context, localId + STICKER_HINT_TIP_STATE, false);
    }

    /**
     * This uses the same key scheme as the text-sticker pair but a different suffix, so the two
     * flags for one id never collide.
     */
    public static void putStickerTipState(Context context, boolean isClosed, String localId) {
        putBoolean(context, localId + STICKER_HINT_TIP_STATE, isClosed);
    }
}
