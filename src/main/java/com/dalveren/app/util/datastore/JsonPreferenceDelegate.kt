/*
 * Delegates a property of any type to a JSON-backed ObjectDataField and keeps the value in memory
 * after the first read.
 */
package com.dalveren.app.util.datastore

import com.google.gson.reflect.TypeToken
import com.dalveren.addon.common.GsonUtil
import com.dalveren.core.datastore.DataStore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class JsonPreferenceDelegate<T>(
    dataStore: DataStore,
    name: String,
    typeToken: TypeToken<*>,
    defaultValue: T,
) : ReadWriteProperty<Any, T> {
    /**
     * The default is serialised with the shared Gson instance and passed along as JSON text,
     * together with the type token used for reading.
     */
    private val dataStore =
        ObjectDataField<T>(dataStore, name, GsonUtil.GSON.toJson(defaultValue), typeToken)
    private var cachedValue: T? = null

    /**
     * Only a null cache triggers a store read, so a property whose stored value is null reads the
     * store every time.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (cachedValue == null) {
            cachedValue = dataStore.get()
        }
        return cachedValue as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        dataStore.setValue(value)
        cachedValue = value
    }
}
