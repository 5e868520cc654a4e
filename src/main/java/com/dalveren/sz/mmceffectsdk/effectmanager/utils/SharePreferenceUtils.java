package com.dalveren.sz.mmceffectsdk.effectmanager.utils;

import android.content.Context;

/**
 * Remembers the md5 of the effect resource that is unpacked in files/effect_sdk/&lt;md5&gt;.
 */
public final class SharePreferenceUtils {
    static final String PREFS = "mmc_effect_sdk";
    static final String KEY_MD5 = "effect_res_md5";

    private SharePreferenceUtils() {
    }

    public static String getMd5(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MD5, "");
    }

    /** Written at once; answers whether it was stored. */
    public static boolean saveMd5(Context context, String md5) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MD5, md5).commit();
    }
}
