/*
 * Its factory returns a plain StringPreference for the given preferences and key. The default
 * value is an empty string unless one is passed. The protected constructor is not used by create.
 */
package com.dalveren.app.util.encryptedpreference

import android.content.SharedPreferences
import info.metadude.android.typedpreferences.StringPreference

class StringEncryptedPreference protected constructor() : StringPreference(null, null, null) {
    companion object FACTORY {
        fun create(preferences: SharedPreferences, key: String, defaultValue: String = ""): StringPreference {
            return StringPreference(preferences, key, defaultValue)
        }
    }
}
