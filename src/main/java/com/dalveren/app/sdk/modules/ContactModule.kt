/*
 * Adapts the app to the SDK contact manager interface. getGroups reads the legacy friend table
 * straight from the main database into contact groups. The other methods mostly pass through to
 * interactors, stores or per-user preferences on the application component. updateContact pairs
 * each sync with a fresh random request id and registers the caller's callback under it before
 * starting the sync, so the ContactSyncManager can route the result back.
 */
package com.dalveren.app.sdk.modules

import android.database.SQLException
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.SPDatabaseManager
import com.dalveren.sdk.modules.app.contact.ContactAccount
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.sdk.modules.app.contact.ContactGroup
import com.dalveren.sdk.modules.app.contact.ContactManager
import com.dalveren.sdk.modules.app.contact.ContactPref
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import java.util.UUID

class ContactModule : ContactManager {

    /**
     * Holds every pending update callback for this module instance; each instance has its own
     * registry, so results reach only callbacks registered through it.
     */
    private val callbackRegistry = ContactSyncManager()

    /**
     * Returns an empty list when the table is absent, and otherwise whatever rows were read; SQL
     * errors are logged rather than thrown.
     */
    override fun getGroups(): List<ContactGroup> {
        val helper = SPDatabaseManager.getInstance().databaseHelper
        val db = helper.readableDatabase
        val result = mutableListOf<ContactGroup>()
        try {
            // Checking first lets databases without the legacy table skip the query instead of
            // failing on it.
            if (!db.tableExists("sp_contact_friend_2")) {
                Logger2.info(TAG, "main database don't have expected table, ignore")
                return result
            }
            Logger2.info(TAG, "main database have expected table, do migration")

            try {
                // use closes the cursor even when a column lookup or read throws.
                db.rawQuery("SELECT * FROM `sp_contact_friend_2`", null).use { cursor ->
                    val userIdIndex = cursor.getColumnIndexOrThrow("userId")
                    val nameIndex = cursor.getColumnIndexOrThrow("userName")
                    val shopIndex = cursor.getColumnIndexOrThrow("shopName")
                    val portraitIndex = cursor.getColumnIndexOrThrow("portrait")
                    val relationIndex = cursor.getColumnIndexOrThrow("relation")
                    val chatCounterIndex = cursor.getColumnIndexOrThrow("chatCounter")
                    val maskedPhoneIndex = cursor.getColumnIndexOrThrow("maskedPhoneNumber")
                    val lastActivityTimeIndex = cursor.getColumnIndexOrThrow("lastActivityTime")
                    val isSellerIndex = cursor.getColumnIndexOrThrow("isSeller")
                    val privacyPhoneIndex = cursor.getColumnIndexOrThrow("privacyPhone")
                    // isMasked is optional: getColumnIndex gives -1 when the column is absent, and
                    // the isMasked check below then yields false.
                    val isMaskedIndex = cursor.getColumnIndex("isMasked")

                    while (cursor.moveToNext()) {
                        val userId = cursor.getInt(userIdIndex)
                        // Null text columns stay null, while null numeric columns default to 0.
                        val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        val shop = if (cursor.isNull(shopIndex)) null else cursor.getString(shopIndex)
                        val portrait = if (cursor.isNull(portraitIndex)) null else cursor.getString(portraitIndex)
                        val maskedPhone = if (cursor.isNull(maskedPhoneIndex)) null else cursor.getString(maskedPhoneIndex)
                        val relation = if (cursor.isNull(relationIndex)) 0 else cursor.getInt(relationIndex)
                        val chatCounter = if (cursor.isNull(chatCounterIndex)) 0 else cursor.getInt(chatCounterIndex)
                        val lastActivityTime = if (cursor.isNull(lastActivityTimeIndex)) 0 else cursor.getInt(lastActivityTimeIndex)
                        val isSeller = if (cursor.isNull(isSellerIndex)) 0 else cursor.getInt(isSellerIndex)
                        val privacyPhone = if (cursor.isNull(privacyPhoneIndex)) null else cursor.getString(privacyPhoneIndex)
                        // True only for a stored 1; an absent column, a null or any other value
                        // gives false.
                        val isMasked = isMaskedIndex != -1 && !cursor.isNull(isMaskedIndex) && cursor.getInt(isMaskedIndex) == 1

                        result.add(
                            ContactGroup(
                                userId = userId,
                                name = name,
                                shop = shop,
                                portrait = portrait,
                                maskedPhoneNumber = maskedPhone,
                                relation = relation,
                                chatCounter = chatCounter,
                                lastActivityTime = lastActivityTime,
                                isSeller = isSeller,
                                privacyPhone = privacyPhone,
                                isMasked = isMasked,
                            ),
                        )
                    }
                }
                Logger2.info(TAG, "main database migration all success")
            } catch (e: IllegalArgumentException) {
                // Rewrapping as SQLException lets the outer catch log a missing column the same
                // way as a query failure.
                throw SQLException("column not found: ${e.message}")
            }
        } catch (e: SQLException) {
            Logger2.error(TAG, "do migration from main database error: $e")
        }
        // Rows added before a caught error are still returned.
        return result
    }

    override fun clear() {
        // Only runs the friends status tab badge interactor; no state in this class is touched.
        ShopeeApplication.get().component.friendsStatusTabBadgeInteractor().execute()
    }

    override fun queryContacts(query: GetContactsRequest?): List<ContactAccount> {
        val store = ShopeeApplication.get().component.shopeeContactStore()
        // Each stored contact row becomes a ContactAccount through toContactInfo.
        return store.query(query).map { it.toContactInfo() }
    }

    override fun sync() {
        ShopeeApplication.get().component.chatBadgeUpdateInteractor().updateBadge()
    }

    override fun updateContact(callback: ContactCallback?) {
        // The callback is registered before sync starts so a result event for this id can find it.
        // A null callback is dropped by the registry, but the sync still runs.
        val requestId = UUID.randomUUID().toString()
        callbackRegistry.registerContactCallback(requestId, callback)
        val contactInteractor = ShopeeApplication.get().component.getContactInteractor()
        contactInteractor.sync(requestId)
    }

    override fun getContactPref(): ContactPref {
        // Both preference files are per user, named by a prefix plus the logged-in user's id;
        // missing keys read as 0, 0L or false.
        val nonEncryptedSharePref = ShopeeApplication.getPref(
            "chat_badge_store_" + ShopeeApplication.get().component.loggedInUser().userId,
        )
        val appStorePref = ShopeeApplication.getPref(
            "app_status_" + ShopeeApplication.get().component.loggedInUser().userId,
        )
        return ContactPref(
            nonEncryptedSharePref.getInt("friends_status_unread_status", 0),
            nonEncryptedSharePref.getInt("friends_status_unread_interactions", 0),
            nonEncryptedSharePref.getLong("friends_status_last_updated_timestamp", 0L),
            nonEncryptedSharePref.getLong("friends_status_interaction_last_updated_timestamp", 0L),
            appStorePref.getBoolean("isStatusChatTabSeen", false),
        )
    }

    companion object {
        private const val TAG = "SDKContactModule"
    }
}
