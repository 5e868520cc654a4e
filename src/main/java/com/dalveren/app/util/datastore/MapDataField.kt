package com.dalveren.app.util.datastore

import com.google.gson.reflect.TypeToken
import com.dalveren.core.datastore.DataStore

/** A map kept as JSON; reads as an empty map while unset. */
class MapDataField<K, V>(dataStore: DataStore, key: String, typeToken: TypeToken<Map<K, V>>) :
    ObjectDataField<Map<K, V>>(dataStore, key, "{}", typeToken) {

    override fun getValue(): Map<K, V> = super.getValue() ?: emptyMap()

    /** The value under [k], or null. */
    fun getValueFor(k: K): V? = getValue()[k]

    fun put(k: K, v: V) = setValue(LinkedHashMap(getValue()).apply { put(k, v) })

    fun remove(k: K) = setValue(LinkedHashMap(getValue()).apply { remove(k) })
}
