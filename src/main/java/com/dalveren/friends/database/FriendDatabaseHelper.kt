/*
 * Opens the friends database through the app kit DatabaseHelper at schema version 1, runs
 * MigrationFromSPDatabase on the contact friend table when the database is first created, and
 * answers version changes with a FriendUpgradeHelper.
 */
package com.dalveren.friends.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.j256.ormlite.support.ConnectionSource

class FriendDatabaseHelper(context: Context, databaseName: String, manager: DatabaseManager) :
    DatabaseHelper(context, databaseName, manager, 1) {

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        super.onCreate(database, connectionSource)
        // Runs only on creation, after super.onCreate has finished its own setup on the same
        // database.
        MigrationFromSPDatabase(database).migrateContactFriendTable()
    }

    override fun __createUpgradeHelper(
        database: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ): UpgradeHelper {
        return FriendUpgradeHelper(database, oldVersion, newVersion)
    }
}
