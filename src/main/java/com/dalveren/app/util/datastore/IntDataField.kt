package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

class IntDataField(dataStore: DataStore, key: String, defaultValue: Int) :
    DataField<Int>(dataStore, key, defaultValue) {
    override fun getValue(): Int = dataStore.getInt(key, defaultValue)

    override fun setValue(value: Int) = dataStore.putValue(key, DataValue(value))
}
