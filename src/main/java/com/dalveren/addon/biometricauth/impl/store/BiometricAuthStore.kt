package com.dalveren.addon.biometricauth.impl.store

import android.content.Context

/**
 * The values the biometric bridges keep, by key, in the app's private preferences. Writing null
 * removes a key. Results are handed to the callbacks: (success, error) for writes and
 * (value, error) for reads.
 */
class BiometricAuthStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun containsKey(key: String?): Boolean = key != null && prefs.contains(key)

    fun putValue(key: String?, value: String?, callback: (Boolean, String?) -> Unit) {
        if (key == null) {
            callback(false, "Key is missing.")
            return
        }
        val editor = prefs.edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        if (editor.commit()) callback(true, null) else callback(false, "Writing key $key failed.")
    }

    fun getValue(key: String?, callback: (String?, String?) -> Unit) {
        val value = if (key == null) null else prefs.getString(key, null)
        callback(value, if (value == null) "Key $key not found." else null)
    }

    private companion object {
        const val PREFS_NAME = "biometric_auth_store"
    }
}
