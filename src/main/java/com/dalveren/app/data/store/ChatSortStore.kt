/*
 * Persists one integer chat sort setting under key "p_chat_sort_type", which reads as 0 until
 * written.
 */
package com.dalveren.app.data.store

import com.dalveren.app.util.datastore.BaseDataStore
import com.dalveren.app.util.datastore.IntDataField
import com.dalveren.core.datastore.DataStore

class ChatSortStore(store: DataStore) : BaseDataStore(store) {

    private val sortType = IntDataField(store, "p_chat_sort_type", 0)

}
