package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

class LongDataField(dataStore: DataStore, key: String, defaultValue: Long) :
    DataField<Long>(dataStore, key, defaultValue) {
    override fun getValue(): Long = dataStore.getLong(key, defaultValue)

    override fun setValue(value: Long) = dataStore.putValue(key, DataValue(value))
}
