package com.dalveren.shopeetracker.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The tracker's event store: one "event" table that CacheManager fills and the senders drain.
 */
internal class SQLiteHelper(context: Context) : SQLiteOpenHelper(context, "shopee_tracker.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE event (ID INTEGER PRIMARY KEY AUTOINCREMENT, CREATED_AT INTEGER NOT NULL, " +
                "VALUE TEXT NOT NULL, TYPE INTEGER NOT NULL)"
        )
        db.execSQL("CREATE INDEX event_type ON event (TYPE, ID)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS event")
        onCreate(db)
    }
}
