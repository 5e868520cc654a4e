/*
 * Keeps the app's language id in the "language" shared preferences and turns ids into Locales.
 * setLanguage and applySavedLanguage resolve and persist an id and hand it to SdkConfig's region
 * check. applyLocale is called on its own and pushes a Locale into the context's resource
 * configuration.
 */
package com.dalveren.bke.lib.localization;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.bke.lib.toolkit.SdkConfig;

import java.util.HashMap;
import java.util.Locale;

public class LanguageHelper
{
    private static final String KEY_PREF_LANGUAGE_ID = "key_language_id";
    private static final String DEFAULT_LANGUAGE_ID = "en";
    private static final String PREFERENCE_NAME = "language";
    /**
     * Fallback id for getSavedLanguage, used only while nothing is stored under key_language_id.
     */
    public static String currentLanguage;
    private static final HashMap<String, Locale> LOCALE_MAP;
    //多语Map
    static {
        // Maps lowercase ids to Locales; "id" and "in" both give Locale("in"), and ids that are
        // not listed fall back to new Locale(id) in applyLocale.
        LOCALE_MAP = new HashMap<String, Locale>(8) {{
            put("en", Locale.ENGLISH);
            put("zh", Locale.SIMPLIFIED_CHINESE);
            put("zh-hant", Locale.TRADITIONAL_CHINESE);
            put("fr", Locale.FRANCE);
            put("de", Locale.GERMANY);
            put("hi", new Locale("hi", "IN"));
            put("in", new Locale("in"));
            put("id", new Locale("in"));
            put("sg", new Locale("sg"));
        }};
    }

    /**
     * A stored preference wins over the given language, so this changes the saved id only when
     * nothing is stored yet.
     */
    public static void setLanguage(Context context, String language) {
        currentLanguage = language;
        applySavedLanguage(context);
    }

    public static void applySavedLanguage(Context context) {
        String id = getSavedLanguage(context);
        // Writing back the resolved id makes a fallback id persistent, so later reads stop
        // depending on currentLanguage.
        saveLanguage(context, id);
        SdkConfig.getInstance().checkRegion(id);
    }

    //切换App语言
    public static void applyLocale(Context context, String id) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // The host's ids may differ in case from the map's keys ("zh-Hant").
        String key = id.toLowerCase(Locale.ROOT);
        // For example, "zh-Hant" becomes the key "zh-hant" and maps to Locale.TRADITIONAL_CHINESE,
        // while "ja" is not a key and becomes new Locale("ja").
        Locale locale = LOCALE_MAP.containsKey(key) ? LOCALE_MAP.get(key) : new Locale(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getSavedLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String defaultLanguageId = !TextUtils.isEmpty(currentLanguage) ? currentLanguage : DEFAULT_LANGUAGE_ID;
        return sp.getString(KEY_PREF_LANGUAGE_ID, defaultLanguageId);
    }

    public static void saveLanguage(Context context, String id) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_PREF_LANGUAGE_ID, id).commit();
    }
}
