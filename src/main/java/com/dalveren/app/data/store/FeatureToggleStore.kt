package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.StringDataField
import com.dalveren.core.datastore.DataStore

/** The feature toggles the server sent last, kept as their JSON list for the next launch. */
class FeatureToggleStore(store: DataStore) : BaseDataStore(store) {
    private val toggleJson = StringDataField(store, "feature_toggles", null)

    fun getJson(): String? = toggleJson.getValue()

    fun setJson(json: String?) {
        toggleJson.setValue(json)
    }
}
