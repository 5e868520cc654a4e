/*
 * Copies the contact groups held by the ShopeeSdk contact module into the local friend table,
 * once, while that table is still empty. migrateContactFriendTable guards against existing data
 * and a missing module, then opens a transaction around insertFriends, which writes one row per
 * group with a single reused compiled statement.
 */
package com.dalveren.friends.database

import android.database.sqlite.SQLiteDatabase
import com.dalveren.friends.util.bindSafety
import com.dalveren.friends.util.hasRecord
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.contact.ContactGroup

class MigrationFromSPDatabase(private val db: SQLiteDatabase) {
    fun migrateContactFriendTable() {
        // Returns early when hasRecord finds data in the friend table, so existing rows are never
        // duplicated.
        if (hasRecord(db, "friend")) return

        ShopeeSdk.getModules()?.contact ?: return

        val list = ShopeeSdk.getModules().contact.groups
        // All inserts commit together: an exception in insertFriends skips
        // setTransactionSuccessful, so endTransaction rolls everything back.
        db.beginTransaction()
        try {
            insertFriends(db, list)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun insertFriends(database: SQLiteDatabase, list: List<ContactGroup>) {
        // With OR ABORT, a constraint conflict throws and aborts the whole migration rather than
        // skipping the row.
        val statement = database.compileStatement(
            "INSERT OR ABORT INTO `friend` (`userId`, `userName`, `shopName`, `portrait`, `maskedPhoneNumber`, `relation`, `chatCounter`, `lastActivityTime`, `isSeller`, `privacyPhone`, `isMasked`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
        )
        statement.use {
        list.forEach { contact ->
            statement.clearBindings()
            statement.bindSafety(1, contact.userId.toLong()) { index, data -> bindLong(index, data as Long) }
            statement.bindSafety(2, contact.userName) { index, data -> bindString(index, data as String) }
            statement.bindSafety(3, contact.shopName) { index, data -> bindString(index, data as String) }
            statement.bindSafety(4, contact.portrait) { index, data -> bindString(index, data as String) }
            statement.bindSafety(5, contact.maskedPhoneNumber) { index, data -> bindString(index, data as String) }
            statement.bindSafety(6, contact.relation.toLong()) { index, data -> bindLong(index, data as Long) }
            statement.bindSafety(7, contact.chatCounter.toLong()) { index, data -> bindLong(index, data as Long) }
            statement.bindSafety(8, contact.lastActivityTime.toLong()) { index, data -> bindLong(index, data as Long) }
            statement.bindSafety(9, contact.isSeller.toLong()) { index, data -> bindLong(index, data as Long) }
            statement.bindSafety(10, contact.privacyPhone) { index, data -> bindString(index, data as String) }
            // The boolean is stored as 1 or 0.
            statement.bindSafety(11, if (contact.isMasked) 1L else 0L) { index, data -> bindLong(index, data as Long) }
            statement.executeInsert()
        }
        }
    }
}
