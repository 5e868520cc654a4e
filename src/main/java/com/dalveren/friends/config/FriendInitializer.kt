/*
 * Holds the friends feature's shared singletons in one object. initDatabase builds the DAO-backed
 * FriendStore and wires it, with the Facebook and Shopee stores, into ContactFriendManager and
 * FriendRemote. Callers must run it before reading those properties, or reading a lateinit
 * property throws.
 */
package com.dalveren.friends.config

import android.content.Context
import com.dalveren.friends.api.FriendRemote
import com.dalveren.friends.bridge.ContactFriendManager
import com.dalveren.friends.database.FriendDatabaseManager
import com.dalveren.friends.database.FriendStore
import com.dalveren.friends.facebook.FacebookStore
import com.dalveren.friends.shopeefriend.ShopeeFriendStore
import com.dalveren.friends.status.FriendPreference
import com.dalveren.sz.bizcommon.logger.BizLogger

object FriendInitializer {
    lateinit var applicationContext: Context
    lateinit var friendPreference: FriendPreference
    lateinit var friendStore: FriendStore
    lateinit var contactFriendManager: ContactFriendManager
    lateinit var facebookStore: FacebookStore
    lateinit var shopeeFriendStore: ShopeeFriendStore
    lateinit var friendRemote: FriendRemote

    fun initDatabase() {
        // Exceptions are logged and swallowed, so a failure leaves later properties unset; if
        // getFriendDao throws, facebookStore and shopeeFriendStore are set but friendStore,
        // contactFriendManager and friendRemote are not.
        try {
            facebookStore = FacebookStore.instance
            shopeeFriendStore = ShopeeFriendStore.instance
            val friendDbManager = FriendDatabaseManager()
            val friendDao = friendDbManager.getFriendDao()
            friendStore = FriendStore(friendDao)
            // ContactFriendManager and FriendRemote receive the same three store instances, so
            // data written through one is visible through the other.
            contactFriendManager = ContactFriendManager(
                friendStore,
                facebookStore,
                shopeeFriendStore
            )
            friendRemote = FriendRemote(friendStore, facebookStore, shopeeFriendStore)
        } catch (e: Exception) {
            BizLogger.logException(e, "FriendInitializer initDatabase")
        }
    }

    fun initFriendPreference(context: Context) {
        // A constructor failure is only logged, leaving friendPreference uninitialized.
        try {
            friendPreference = FriendPreference()
        } catch (e: Exception) {
            BizLogger.logException(e, "FriendInitializer initFriendPreference")
        }
    }
}
