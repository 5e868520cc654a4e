package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

/**
 * Boolean flags by name: which stores were already moved from SharedPreferences
 * ([createMigratingDataStore]), and other one-time marks.
 */
class FlagDataStore(store: DataStore) : BaseDataStore(store) {
    fun getFlag(name: String): Boolean = mDataStore.getBoolean(name, false)

    fun enable(name: String) = mDataStore.putValue(name, DataValue(true))

    fun disable(name: String) = mDataStore.remove(name)
}
