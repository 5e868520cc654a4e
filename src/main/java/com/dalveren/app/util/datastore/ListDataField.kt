package com.dalveren.app.util.datastore

import com.google.gson.reflect.TypeToken
import com.dalveren.core.datastore.DataStore

/** A list kept as JSON; reads as an empty list while unset. */
class ListDataField<T>(dataStore: DataStore, key: String, typeToken: TypeToken<List<T>>) :
    ObjectDataField<List<T>>(dataStore, key, "[]", typeToken) {

    override fun getValue(): List<T> = super.getValue() ?: emptyList()

    /** Appends the items not in the list yet, keeping the order of both. */
    fun addAllUnique(items: Collection<T>) {
        val list = LinkedHashSet(getValue())
        list.addAll(items)
        setValue(ArrayList(list))
    }

    fun add(item: T) = setValue(getValue() + item)

    fun clear() = setValue(emptyList())
}
