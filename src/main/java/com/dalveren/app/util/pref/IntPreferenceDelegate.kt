/*
 * Lets a class back an Int property with a SharedPreferences entry: every get and set of the
 * delegated property passes straight to an IntPreference built from the given store, key and
 * default.
 */
package com.dalveren.app.util.pref

import android.content.SharedPreferences
import info.metadude.android.typedpreferences.IntPreference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class IntPreferenceDelegate(preferences: SharedPreferences, name: String, defaultValue: Int) : ReadWriteProperty<Any, Int> {
    private val preference = IntPreference(preferences, name, defaultValue)

    override fun getValue(thisRef: Any, property: KProperty<*>): Int = preference.get()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        preference.set(value)
    }
}
