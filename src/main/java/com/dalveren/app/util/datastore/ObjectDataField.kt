package com.dalveren.app.util.datastore

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.dalveren.addon.common.GsonUtil
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataValue

/**
 * A value kept as JSON (Gson, [GsonUtil.GSON]). The default is given as JSON too; a stored
 * text that no longer parses reads as the default.
 */
open class ObjectDataField<T>(
    dataStore: DataStore,
    key: String,
    private val defaultJson: String?,
    private val typeToken: TypeToken<*>,
) : DataField<T>(dataStore, key, parse(defaultJson, typeToken)) {

    override fun getValue(): T {
        val json = dataStore.getString(key) ?: return parse(defaultJson, typeToken)
        return try {
            parse(json, typeToken)
        } catch (e: JsonParseException) {
            parse(defaultJson, typeToken)
        }
    }

    override fun setValue(value: T) {
        dataStore.putValue(key, DataValue(GsonUtil.GSON.toJson(value, typeToken.type)))
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun <T> parse(json: String?, typeToken: TypeToken<*>): T =
            (if (json == null) null else GsonUtil.GSON.fromJson<Any>(json, typeToken.type)) as T
    }
}
