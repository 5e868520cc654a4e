/*
 * Reads and writes one Int key in a DataStore, falling back to a fixed default.
 */
package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValueFactory

class IntPreference(
    private val mDataStore: DataStore,
    private val mKey: String,
    private val defaultValue: Int
) {
    fun getValue(): Int {
        // If reading throws any Exception, the default is written over the stored entry and
        // returned, so the key then holds the default.
        return try {
            mDataStore.getInt(mKey, defaultValue)
        } catch (ex: Exception) {
            mDataStore.putValue(mKey, DataValueFactory.INSTANCE.wrapInteger(defaultValue))
            defaultValue
        }
    }

    fun setValue(value: Int) {
        mDataStore.putValue(mKey, DataValueFactory.INSTANCE.wrapInteger(value))
    }
}
