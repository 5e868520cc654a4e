package com.dalveren.friends.status

import com.dalveren.friends.FriendsModule
import com.dalveren.friends.config.FriendFeatureEnabled
import com.dalveren.friends.sp.Preference
import com.dalveren.sz.bizcommon.logger.BizLogger
import org.androidannotations.api.BackgroundExecutor

/**
 * The friend status state of the user: whether status is switched on (from the server on each app
 * foreground, or as React sets it), whether the user hides from contacts, and the time of the last
 * handled invisible-contact event.
 */
object FriendStatusHandler {
    private const val TAG = "FriendStatusHandler"

    private var storedLastUpdateTime by Preference(
        name = "friend_status_last_update_time", default = 0L,
        spName = "friend-pref", isRelatedWithAccount = true,
    )
    private var storedHideFromContact by Preference(
        name = "friend_status_hide_from_contact", default = false,
        spName = "friend-pref", isRelatedWithAccount = true,
    )

    @Volatile
    private var statusEnable: Boolean? = null

    /** Whether hideFromContact has been read from the server since the app came to the foreground. */
    @Volatile
    private var hideFromContactChecked = false

    fun getLastUpdateTime(): Long = storedLastUpdateTime

    fun setLastUpdateTime(time: Long) {
        storedLastUpdateTime = time
    }

    fun getHideFromContact(): Boolean = storedHideFromContact

    fun setHideFromContact(hide: Boolean) {
        storedHideFromContact = hide
    }

    /** The server's value the first time after each foreground, the stored one after that. */
    fun getHideFromContactWithCheck(): Boolean {
        if (!hideFromContactChecked) {
            FriendsModule.getInstance()?.getHideFromContactApi()?.takeIf { it.isSuccess }?.data?.let {
                storedHideFromContact = it.hideFromContact
                hideFromContactChecked = true
            }
        }
        return storedHideFromContact
    }

    fun isStatusInit(): Boolean = statusEnable != null

    fun isStatusEnable(): Boolean = statusEnable == true

    fun setFriendStatus(enable: Boolean) {
        statusEnable = enable
    }

    fun onAppForeground() {
        if (!FriendFeatureEnabled.isFriendsStatusEnabled()) return
        BackgroundExecutor.execute {
            try {
                val response = FriendsModule.getInstance()?.getFriendStatusEnableApi()
                if (response?.isSuccess == true) {
                    response.data?.enabled?.let { statusEnable = it }
                }
            } catch (e: Exception) {
                BizLogger.logException(e, "$TAG status enable")
            }
        }
    }

    /** The user may change the setting elsewhere while away, so it is read again next time. */
    fun onAppBackground() {
        hideFromContactChecked = false
    }
}
