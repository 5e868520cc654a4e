package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore

/** One value of a [DataStore] under one key, with the default returned while the key is unset. */
abstract class DataField<T>(
    @JvmField protected val dataStore: DataStore,
    @JvmField protected val key: String,
    @JvmField protected val defaultValue: T,
) {
    abstract fun getValue(): T

    abstract fun setValue(value: T)

    fun get(): T = getValue()

    fun set(value: T) = setValue(value)

    fun isSet(): Boolean = dataStore.allKeys?.contains(key) == true

    fun remove() = dataStore.remove(key)
}
