/*
 * Gives the app kit UpgradeHelper an empty script list, so this module adds no upgrade scripts of
 * its own.
 */
package com.dalveren.friends.database

import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.UpgradeHelper
import com.ixtefen.android.appkit.database.UpgradeScript

class FriendUpgradeHelper(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) :
    UpgradeHelper(database, oldVersion, newVersion) {

    override fun getAllUpgradeScripts(): MutableList<UpgradeScript> {
        return ArrayList()
    }

}
