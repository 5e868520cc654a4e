/*
 * Keeps a thread-safe in-memory map whose entries are also saved as JSON strings in a DataStore,
 * each keyed by its key's toString(). Writes go through put, which persists first and then updates
 * memory. Reads check memory first and, on a miss, parse the stored JSON with the given TypeToken.
 * Only get and put touch the DataStore, so remove, clear and containsKey act on memory alone.
 */
package com.dalveren.sz.sellersupport.chat.data.cache

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.reflect.TypeToken
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValueFactory
import com.dalveren.sdk.util.GsonUtil
import java.util.concurrent.ConcurrentHashMap

class PersistentJsonDataStore<K, V>(
    private val dataStore: DataStore,
    private val typeToken: TypeToken<V>
) : ConcurrentHashMap<K, V>() {

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = super.entries

    override fun get(key: K): V? {
        // A null key returns null without touching memory or storage.
        return key?.let {
            super.get(it) ?: run {
                // Not in memory yet: load the persisted JSON and cache it without writing it back
                var entity: V? = null
                val string = dataStore.getString(key.toString())
                // Missing or blank stored text gives null, and nothing is cached; malformed JSON
                // is logged and also gives null.
                if (!string.isNullOrBlank()) {
                    try {
                        entity = GsonUtil.GSON.fromJson<V>(string, typeToken.type)
                        entity?.let {
                            super.put(key, it)
                        }
                    } catch (e: Exception) {
                        Logger2.exception(e)
                    }
                }
                entity
            }
        }
    }

    override fun put(key: K, value: V): V? {
        val json = GsonUtil.toJson(value)
        dataStore.putValue(key.toString(), DataValueFactory.INSTANCE.wrapString(json))
        // The return is the previous in-memory value only, not whatever was stored but not yet
        // loaded.
        return super.put(key, value)
    }

    override val keys: KeySetView<K, V>
        get() = super.keys

    override val size: Int
        get() = super.size

    override val values: MutableCollection<V>
        get() = super.values
}
