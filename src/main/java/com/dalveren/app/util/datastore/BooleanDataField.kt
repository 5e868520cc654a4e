package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

class BooleanDataField(dataStore: DataStore, key: String, defaultValue: Boolean) :
    DataField<Boolean>(dataStore, key, defaultValue) {
    override fun getValue(): Boolean = dataStore.getBoolean(key, defaultValue)

    override fun setValue(value: Boolean) = dataStore.putValue(key, DataValue(value))
}
