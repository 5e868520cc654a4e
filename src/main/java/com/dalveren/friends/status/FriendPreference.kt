/*
 * Stores per-account friend-status counters, timestamps and flags in the "friend-pref" preferences
 * file. On first use it copies the same five values from ContactPref once and records success in
 * isDataMigrated. Every getter and setter calls ensureDataHasMigrated first, so a failed copy is
 * retried on the next access. Unread counts read as 0 while the user is logged out.
 */
package com.dalveren.friends.status

import com.dalveren.friends.env.env
import com.dalveren.friends.sp.Preference
import com.dalveren.sdk.modules.app.contact.ContactPref
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * Each delegated property is marked isRelatedWithAccount, so its value is tied to the current
 * account.
 */
class FriendPreference {
    var friendsStatusUnreadStatusCount by Preference(
        name = "friends_status_unread_status", default = 0,
        spName = "friend-pref", isRelatedWithAccount = true,
    )
    var friendsStatusUnreadInteractionsCount by Preference(
        name = "friends_status_unread_interactions", default = 0,
        spName = "friend-pref", isRelatedWithAccount = true,
    )
    var friendsStatusLastUpdatedTimestamp by Preference(
        name = "friends_status_last_updated_timestamp", default = 0L,
        spName = "friend-pref", isRelatedWithAccount = true,
    )
    var friendsStatusInteractionLastUpdatedTimestamp by Preference(
        name = "friends_status_interaction_last_updated_timestamp", default = 0L,
        spName = "friend-pref", isRelatedWithAccount = true,
    )
    var isStatusChatTabSeen by Preference(
        name = "is_status_chat_tab_seen", default = false,
        spName = "friend-pref", isRelatedWithAccount = true,
    )
    /**
     * Set only after migrateData finishes without throwing.
     */
    var isDataMigrated by Preference(
        name = "friend_status_is_data_migrated", default = false,
        spName = "friend-pref", isRelatedWithAccount = true,
    )
    /**
     * Lazy, so it is computed on first read and then kept for the whole life of this instance.
     */
    private val isUserLoggedOut by lazy {
        !env.isLoggedIn()
    }

    /**
     * Runs the migration on construction; if it throws, the flag stays false and later calls try
     * again.
     */
    init {
        ensureDataHasMigrated()
    }

    private fun ensureDataHasMigrated() {
        // Once the flag is true, this is a single preference read with no copying.
        if (!isDataMigrated) {
            try {
                migrateData(env.getContactPref())
                isDataMigrated = true
            } catch (e: Throwable) {
                BizLogger.e(TAG, "Data migrate error:${e.message}")
            }
        }
    }

    /**
     * copy friend status data from [ContactPref]
     */
    private fun migrateData(pref: ContactPref) {
        // The five assignments run in order, so an exception partway leaves some fields copied
        // while the flag stays false.
        friendsStatusUnreadStatusCount = pref.getMaxCount()
        friendsStatusUnreadInteractionsCount = pref.getDailyLimit()
        friendsStatusLastUpdatedTimestamp = pref.getLastShownTime()
        friendsStatusInteractionLastUpdatedTimestamp = pref.getExpireTime()
        isStatusChatTabSeen = pref.isEnabled()
    }

    fun getInteractionLastUpdatedTimestamp(): Long {
        ensureDataHasMigrated()
        return friendsStatusInteractionLastUpdatedTimestamp
    }

    fun getLastUpdatedTimestamp(): Long {
        ensureDataHasMigrated()
        return friendsStatusLastUpdatedTimestamp
    }

    fun getUnreadInteractionsCount(): Int {
        ensureDataHasMigrated()
        // Returns 0 without touching the stored count; the timestamp getters have no such logout
        // check.
        return if (isUserLoggedOut) 0 else friendsStatusUnreadInteractionsCount
    }

    fun getUnreadStatusCount(): Int {
        ensureDataHasMigrated()
        return if (isUserLoggedOut) 0 else friendsStatusUnreadStatusCount
    }

    fun isChatTabSeen(): Boolean {
        ensureDataHasMigrated()
        return isStatusChatTabSeen
    }

    /**
     * Setters write even while logged out, so the value reappears once the logged-out check no
     * longer applies.
     */
    fun setChatTabSeen(value: Boolean) {
        ensureDataHasMigrated()
        isStatusChatTabSeen = value
    }

    fun setInteractionLastUpdatedTimestamp(value: Long) {
        ensureDataHasMigrated()
        friendsStatusInteractionLastUpdatedTimestamp = value
    }

    fun setLastUpdatedTimestamp(value: Long) {
        ensureDataHasMigrated()
        friendsStatusLastUpdatedTimestamp = value
    }

    fun setUnreadInteractionsCount(value: Int) {
        ensureDataHasMigrated()
        friendsStatusUnreadInteractionsCount = value
    }

    fun setUnreadStatusCount(value: Int) {
        ensureDataHasMigrated()
        friendsStatusUnreadStatusCount = value
    }

    companion object {
        private const val TAG = "FriendPreference"
    }
}
