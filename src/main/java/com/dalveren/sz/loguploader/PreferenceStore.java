/*
 * Thin wrapper over a private SharedPreferences file for reading and writing int and long values.
 * The factory methods build a new store on each call and replace the static instance with it.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static PreferenceStore instance;


    public static PreferenceStore create(Context context) {
        instance = new PreferenceStore(context);
        return instance;
    }

    public static PreferenceStore createNamed(Context context, String name) {
        instance = new PreferenceStore(context, name);
        return instance;
    }

    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        // The default file name is the package name followed by "_preference".
        preferences = context.getSharedPreferences(context.getPackageName() + "_preference", Context.MODE_PRIVATE);
    }

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putInt2(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, with
        // no result reported.
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong2(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

}
