/*
 * Reacts to a batch of remote status events by checking them against the last update time held by
 * FriendStatusHandler. For each timestamp the filter hands back, it stores that timestamp as the
 * new last update time and turns on hide-from-contact.
 */
package com.dalveren.friends.status

import com.dalveren.friends.util.TimeUtil
import com.dalveren.sz.bizcommon.logger.BizLogger

/**
 * Marks the current user as hidden from contacts when an invisible-contact event
 * newer than the locally stored timestamp arrives.
 */
class FriendInvisibleContactNotifyInteractor : FriendStatusNotifyInteractor {

    override fun invoke(remoteEventStatuses: List<FriendStatusUpdateEvent>) {
        // Read once before filtering; the callback overwrites the stored time, so later events are
        // compared with the newer value.
        val localTimestamp = FriendStatusHandler.getLastUpdateTime()
        BizLogger.e(
            "RedDotHandler",
            "get invisible notification, and lastUpdateTime:${localTimestamp}" +
                "lastUpdateDate:${TimeUtil.timestampToDate(localTimestamp)}",
        )
        filterByLocalTimestamp(localTimestamp, remoteEventStatuses) { validEventTimestamp ->
            FriendStatusHandler.setLastUpdateTime(validEventTimestamp)
            // Only ever set to true here; nothing in this class clears it.
            FriendStatusHandler.setHideFromContact(true)
            BizLogger.e(
                "RedDotHandler",
                "invisible notification is valid, lastUpdateTime:${FriendStatusHandler.getLastUpdateTime()} " +
                    "and hideFromContact:${FriendStatusHandler.getHideFromContact()}" +
                    "lastUpdateDate:${TimeUtil.timestampToDate(FriendStatusHandler.getLastUpdateTime())}",
            )
        }
    }
}
