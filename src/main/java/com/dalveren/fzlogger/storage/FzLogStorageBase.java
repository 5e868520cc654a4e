package com.dalveren.fzlogger.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

/** A store of the FZ logger kept in one preferences file, named by its storage key. */
public abstract class FzLogStorageBase {
    protected final SharedPreferences preferences;

    protected FzLogStorageBase(Context context, String storageKey) {
        preferences = context.getSharedPreferences(storageKey, Context.MODE_PRIVATE);
    }

    /** One value of this file, kept as JSON under {@code key}; {@code defaultValue} is JSON too. */
    protected <T> PrefStorage<T> storage(String key, String defaultValue, TypeToken<T> typeToken) {
        return new PrefStorage<>(preferences, key, defaultValue, typeToken);
    }
}
