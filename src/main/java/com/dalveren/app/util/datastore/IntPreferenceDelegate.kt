package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Backs an Int property with an IntPreference through Kotlin's by delegation. Every get and set
 * goes straight to the DataStore with no caching. The key is the given name, not the property's
 * own name.
 */
class IntPreferenceDelegate(
    dataStore: DataStore,
    name: String,
    defaultValue: Int
): ReadWriteProperty<Any, Int> {
    private val preference = IntPreference(dataStore, name, defaultValue)

    override fun getValue(thisRef: Any, property: KProperty<*>): Int = preference.getValue()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        preference.setValue(value)
    }
}
