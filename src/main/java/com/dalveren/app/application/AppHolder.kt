package com.dalveren.app.application

import android.content.Context
import android.content.SharedPreferences

/**
 * The application for Kotlin callers: the running [ShopeeApplication] and its private preference
 * files by name.
 */
object AppHolder {

    @JvmStatic
    val app: ShopeeApplication
        get() = ShopeeApplication.get()

    @JvmStatic
    fun get(): ShopeeApplication = ShopeeApplication.get()

    @JvmStatic
    fun getPreferencesByName(name: String): SharedPreferences =
        app.getSharedPreferences(name, Context.MODE_PRIVATE)
}
