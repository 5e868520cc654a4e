package com.dalveren.app.util.datastore

import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

class StringDataField(dataStore: DataStore, key: String, defaultValue: String?) :
    DataField<String?>(dataStore, key, defaultValue) {
    // A null default reads the plain value: the store's getString(key, default) takes no null default.
    override fun getValue(): String? =
        if (defaultValue == null) dataStore.getString(key) else dataStore.getString(key, defaultValue)

    override fun setValue(value: String?) {
        if (value == null) remove() else dataStore.putValue(key, DataValue(value))
    }
}
