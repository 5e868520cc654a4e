package com.dalveren.friends.util

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

/**
 * Binds a value through [bind], or NULL when the value is null.
 */
fun SQLiteStatement.bindSafety(index: Int, data: Any?, bind: SQLiteStatement.(Int, Any) -> Unit) {
    if (data == null) bindNull(index) else bind(index, data)
}

/**
 * Whether the table exists and holds at least one row.
 */
fun hasRecord(db: SQLiteDatabase, table: String): Boolean {
    db.rawQuery(
        "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)
    ).use { if (!it.moveToFirst()) return false }
    db.rawQuery("SELECT 1 FROM `$table` LIMIT 1", null).use { return it.moveToFirst() }
}
