package com.dalveren.friends.status

import com.dalveren.friends.FriendsModule
import com.dalveren.friends.api.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.sp.Preference

/**
 * Brings the contact friends' relations up to date: pages through the users whose two-way relation
 * changed since the last synced version and refreshes their info.
 */
object FriendRelationUpdateProcessor {
    private const val PAGE_LIMIT = 200
    private const val MAX_PAGES = 100

    private var lastSyncVersion by Preference(
        name = "two_way_relation_sync_version", default = 0,
        spName = "friend-pref", isRelatedWithAccount = true,
    )

    fun process() {
        val module = FriendsModule.getInstance() ?: return
        var cursor = 0
        var version = lastSyncVersion
        for (page in 0 until MAX_PAGES) {
            val response = module.getTwoWayUseridList(GetTwoWayRelationUserIdRequest(lastSyncVersion, cursor, PAGE_LIMIT))
            val data = response?.takeIf { it.isSuccess }?.data ?: return
            data.userIdList?.takeIf { it.isNotEmpty() }?.let { module.syncUserInfoById(it) }
            version = maxOf(version, data.lastModifyVersion)
            if (data.userIdList.isNullOrEmpty() || data.cursor == 0 || data.cursor == cursor) break
            cursor = data.cursor
        }
        lastSyncVersion = version
    }
}
