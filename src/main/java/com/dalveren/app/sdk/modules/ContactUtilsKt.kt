/*
 * Database and mapping helpers for the contact module: a table existence check against
 * sqlite_master and a field copy from the stored contact bean to the SDK ContactAccount.
 */
package com.dalveren.app.sdk.modules

import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.database.orm.bean.DBShopeeContact
import com.dalveren.sdk.modules.app.contact.ContactAccount

internal fun SQLiteDatabase.tableExists(table: String): Boolean {
    // The name is bound as a parameter, and use closes the cursor; the result is true only when a
    // matching row is found.
    val cursor = this.rawQuery(
        "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name=?",
        arrayOf(table),
    )
    return cursor.use { it.moveToFirst() && (it.getInt(0) != 0) }
}

/**
 * Fields are copied as named, with accountType, userId and sourceType going to accountKind,
 * nameKind and extra.
 */
internal fun DBShopeeContact.toContactInfo(): ContactAccount {
    return ContactAccount(
        key = this.key,
        account = this.account,
        accountKind = this.accountType,
        displayAccount = this.displayAccount,
        name = this.name,
        contactId = this.contactId,
        nameKind = this.userId,
        extra = this.sourceType,
    )
}
