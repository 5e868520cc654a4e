package com.dalveren.app.util.encryptedpreference

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import com.dalveren.app.util.GsonPreference

class GenericEncryptedPreference<T> protected constructor() : GsonPreference<T>(null, null, null, null) {
    companion object FACTORY {
        @JvmStatic
        fun <T> create(
            preferences: SharedPreferences,
            key: String,
            defaultValue: String,
            token: TypeToken<T>
        ): GsonPreference<T> {
            return GsonPreference(preferences, key, defaultValue, token)
        }
    }
}
