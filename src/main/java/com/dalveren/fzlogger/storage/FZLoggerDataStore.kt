/*
 * Persists logger state as typed entries built by the base class's storage helper: one map of
 * counts, one map of flags, and one item list per registered tag under a key made from the tag.
 * Only tags passed to registerTag get an item list. Reads for other tags return a new empty list,
 * and saves for them are dropped.
 */
package com.dalveren.fzlogger.storage

import android.content.Context
import com.dalveren.fzlogger.LogItemData
import com.google.gson.reflect.TypeToken

class FZLoggerDataStore(context: Context, storageKey: String) : FzLogStorageBase(context, storageKey) {
    private lateinit var logCountStore: PrefStorage<HashMap<String, Int>>
    private lateinit var toggleStore: PrefStorage<HashMap<String, Boolean>>
    private lateinit var itemStore: HashMap<String, PrefStorage<MutableList<LogItemData>>>

    init {
        // The anonymous TypeToken subclass keeps the generic map type at runtime so Gson can
        // rebuild it.
        logCountStore = storage("log_counts", "{}", object : TypeToken<HashMap<String, Int>>() {})
        toggleStore = storage("toggles", "{}", object : TypeToken<HashMap<String, Boolean>>() {})
        itemStore = HashMap()
    }

    /** Gives [tag] its item store; a tag registered again keeps the one it has. */
    fun registerTag(tag: String) {
        itemStore.getOrPut(tag) {
            storage("items_$tag", "[]", object : TypeToken<MutableList<LogItemData>>() {})
        }
    }

    fun getLogCounts(): HashMap<String, Int> {
        return logCountStore.get()
    }

    fun getItems(tag: String): MutableList<LogItemData> {
        return itemStore[tag]?.get() ?: mutableListOf()
    }

    fun getToggles(): HashMap<String, Boolean> {
        return toggleStore.get()
    }

    fun saveLogCounts(logCount: HashMap<String, Int>) {
        logCountStore.save(logCount)
    }

    fun saveItems(tag: String, itemList: MutableList<LogItemData>) {
        itemStore[tag]?.save(itemList)
    }

    fun saveToggles(toggles: HashMap<String, Boolean>) {
        toggleStore.save(toggles)
    }
}
