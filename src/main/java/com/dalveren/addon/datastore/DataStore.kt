package com.dalveren.addon.datastore

/**
 * The key/value store that JavaScript reads and writes through the data-store add-on. Values are
 * strings; a persistent value outlives the session.
 */
interface DataStore {
    /** The value saved under the key, or null. */
    fun load(key: String?): String?

    fun save(key: String?, data: String?, persistent: Boolean)

    fun remove(key: String?)
}
