package com.dalveren.shopeetracker.eventhandler.cache

import android.content.ContentValues
import android.database.Cursor

/**
 * Converts between event rows of the "event" table and their values.
 */
internal object CacheHelper {
    fun convert(type: Int, jsonString: String): ContentValues = ContentValues().apply {
        put("CREATED_AT", System.currentTimeMillis())
        put("VALUE", jsonString)
        put("TYPE", type)
    }

    fun convert(cursor: Cursor): CacheModel = CacheModel(
        cursor.getLong(cursor.getColumnIndexOrThrow("ID")),
        cursor.getLong(cursor.getColumnIndexOrThrow("CREATED_AT")),
        cursor.getString(cursor.getColumnIndexOrThrow("VALUE")),
        cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"))
    )
}
