/*
 * Keeps one stored value in memory after its first non-null read, and writes the store before the
 * cache on set. A null result is read again on every call.
 */
package com.dalveren.app.util.datastore

class CachedValueStore<T>(private val dataStore: ObjectDataField<T?>) {
    private var cachedValue: T? = null

    fun getCachedValue(): T? {
        if (cachedValue == null) {
            cachedValue = dataStore.get()
        }
        return cachedValue
    }

    fun setCachedValue(value: T?) {
        dataStore.setValue(value)
        cachedValue = value
    }
}
