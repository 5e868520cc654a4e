package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore

/**
 * Base of the key-value stores: holds the backing [DataStore] that the subclasses' data fields
 * read and write.
 */
open class BaseDataStore(store: DataStore) {
    @JvmField
    protected val mDataStore: DataStore = store

    fun getDataStore(): DataStore = mDataStore

    fun getAllKeys(): Array<String> = mDataStore.allKeys ?: emptyArray()

    fun clearAll() = mDataStore.clearAll()
}
