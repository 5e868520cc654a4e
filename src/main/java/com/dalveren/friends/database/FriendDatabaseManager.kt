/*
 * Adapts the app kit DatabaseManager to friends: it builds a FriendDatabaseHelper from the
 * application context, registers one FriendDao under a fixed key once the helper exists, and names
 * database files with the DBFriends prefix and the user id from the SDK session.
 */
package com.dalveren.friends.database

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.DatabaseManager
import com.dalveren.friends.config.FriendInitializer
import com.dalveren.sdk.ShopeeSdk

class FriendDatabaseManager : DatabaseManager() {

    override fun __initDao() {
        registerDao(FRIEND_DAO, FriendDao(mDBHelper))
    }

    override fun __createDatabaseHelper(name: String, databaseManager: DatabaseManager): DatabaseHelper {
        return FriendDatabaseHelper(FriendInitializer.applicationContext, name, databaseManager)
    }

    override fun getDbPrefix(): String {
        return "DBFriends"
    }

    override fun __getUserId(): Int {
        // Falls back to 0 when the modules, user info or session is null.
        return ShopeeSdk.getModules()?.userInfo?.userSession?.roleId ?: 0
    }

    fun getFriendDao(): FriendDao {
        // Needs __initDao to have registered this key first; a missing entry makes the cast throw.
        return getDaoMap()[FRIEND_DAO] as FriendDao
    }

    companion object {

        private const val FRIEND_DAO = "FRIEND_DAO"
    }
}
