package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

class DoubleDataField(dataStore: DataStore, key: String, defaultValue: Double) :
    DataField<Double>(dataStore, key, defaultValue) {
    override fun getValue(): Double = dataStore.getDouble(key, defaultValue)

    override fun setValue(value: Double) = dataStore.putValue(key, DataValue(value))
}
