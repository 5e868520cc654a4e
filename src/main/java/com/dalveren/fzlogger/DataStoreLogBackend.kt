/*
 * Keeps per-tag log entries, on/off flags and entry counts in an FZLoggerDataStore, and serves
 * them through the FzLogStore calls. init must run before any other member, because the lazily
 * built store reads context and reporter on first use. Flags and counts are loaded from the store
 * once, edited in memory, and then written back whole on each change. Entry lists are read from
 * the store again on every call.
 */
package com.dalveren.fzlogger

import android.content.Context
import com.dalveren.fzlogger.storage.FZLoggerDataStore

class DataStoreLogBackend : FzLogStore {
    private val dataStore: FZLoggerDataStore by lazy { FZLoggerDataStore(context, reporter.storageKey()) }
    /**
     * Loaded once on first use; later changes go to this copy first and then to the store.
     */
    private val toggleMap: HashMap<String, Boolean> by lazy { dataStore.getToggles() }
    private val logCountMap: HashMap<String, Int> by lazy { dataStore.getLogCounts() }

    lateinit var context: Context
    lateinit var reporter: FzLogEntry
    private lateinit var tags: Set<String>

    /** Sets the backend up for the app's [tags]; runs before it is first used. */
    fun init(context: Context, reporter: FzLogEntry, tags: Set<String>) {
        this.context = context
        this.reporter = reporter
        this.tags = tags
        tags.forEach { dataStore.registerTag(it) }
    }

    override fun contains(tag: String): Boolean {
        return toggleMap[tag] ?: false
    }

    override fun getCount(tag: String): Int {
        return logCountMap[tag] ?: 0
    }

    override fun clearLogs(tag: String) {
        dataStore.saveItems(tag, arrayListOf())
        logCountMap.remove(tag)
        dataStore.saveLogCounts(logCountMap)
    }

    override fun setFlag(tag: String, enabled: Boolean) {
        // A tag with no stored flag reads as null here, so even a first false counts as a change
        // and is written.
        if (toggleMap.get(tag) != enabled) {
            toggleMap.put(tag, enabled)
            dataStore.saveToggles(toggleMap)
        }
    }

    override fun getRecords(tag: String): List<LogItemData> {
        return dataStore.getItems(tag)
    }

    override fun getAllKeys(): List<String> {
        return tags.toList()
    }

    override fun addItem(tag: String, content: String, title: String) {
        fun setCount(tag: String, value: Int) {
            if (value > 0) {
                logCountMap[tag] = value
            } else {
                logCountMap.remove(tag)
            }
            dataStore.saveLogCounts(logCountMap)
        }

        // The count below is the size of the list read from the store plus the new entry.
        val items = dataStore.getItems(tag)
        items.add(LogItemData(content, title, System.currentTimeMillis()))
        val count = items.size
        val interval = reporter.saveLogIfItemCountExceed()
        setCount(tag, count)

        // Items are only persisted once every `interval` logs
        if (interval != null && count > 0 && count % interval == 0) {
            // Example: with an interval of 5 and four stored items, the new list has 5 entries and
            // 5 % 5 == 0, so all five are written; a null interval skips this write.
            dataStore.saveItems(tag, items)
        }
    }

    override fun clearAll() {
        tags.forEach {
            dataStore.saveItems(it, arrayListOf())
        }
        logCountMap.clear()
        dataStore.saveLogCounts(logCountMap)
    }
}
