package com.dalveren.app.data.store

import android.content.SharedPreferences
import com.dalveren.app.application.ShopeeApplication

/**
 * The app's developer settings file ("settings"): switches the debug pages read and write, such as
 * the native home's online template choice. One instance, so callers may lock on it.
 */
class SettingsStore(val preferences: SharedPreferences) {

    companion object {
        private val instance by lazy { SettingsStore(ShopeeApplication.getSharedPreferences("settings")) }

        @JvmStatic
        fun get(): SettingsStore = instance
    }
}
