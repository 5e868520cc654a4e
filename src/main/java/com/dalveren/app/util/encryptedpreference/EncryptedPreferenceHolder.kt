/*
 * Its factory returns a plain IntPreference built from the given preferences, key and default
 * value. The protected constructor passes nulls and is not used by create.
 */
package com.dalveren.app.util.encryptedpreference

import android.content.SharedPreferences
import info.metadude.android.typedpreferences.IntPreference

class EncryptedPreferenceHolder protected constructor() : IntPreference(null, null, 0) {
    companion object FACTORY {
        fun create(preferences: SharedPreferences, key: String, defVal: Int): IntPreference {
            return IntPreference(preferences, key, defVal)
        }
    }
}
