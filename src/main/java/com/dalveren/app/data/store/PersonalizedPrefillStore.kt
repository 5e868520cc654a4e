package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.StringDataField
import com.dalveren.core.datastore.DataStore

/** The user's personalized search-bar prefills, as the home page sent them last (JSON text). */
class PersonalizedPrefillStore(store: DataStore) : BaseDataStore(store) {
    private val personalizedPrefill = StringDataField(store, "personalized_prefill", null)

    fun setPersonalizedPrefill(value: String?) {
        personalizedPrefill.setValue(value)
    }
}
