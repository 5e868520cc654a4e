/*
 * Loads a stored map once, serves later reads from memory, and writes changes through to the
 * store. getMap hands out a copy, so edits affect the cache only once they are passed back through
 * putEntry or setMap. The stored map must not be null, or the !! on first access throws.
 */
package com.dalveren.app.util.datastore

class CachedMapStore<K, V>(private val dataStore: ObjectDataField<Map<K, V?>?>) {
    private var cachedMap: Map<K, V?>? = null

    fun getValueFor(key: K): V? {
        if (cachedMap == null) {
            cachedMap = dataStore.get()
        }
        return cachedMap!![key]
    }

    fun getMap(): MutableMap<K, V?> {
        if (cachedMap == null) {
            cachedMap = dataStore.get()
        }
        return cachedMap!!.toMutableMap()
    }

    /**
     * Copy, modify, then save. This replaces the whole stored map for every single entry changed.
     */
    fun putEntry(key: K, value: V?) {
        getMap().let {
            it[key] = value
            setMap(it)
        }
    }

    fun setMap(value: Map<K, V?>) {
        dataStore.setValue(value)
        cachedMap = value
    }
}
