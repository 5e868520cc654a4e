/*
 * Wraps the friend DAO with list-level writes (upsert, delete, block state, profile updates from
 * DBFriend rows) and filtered reads. Null lists passed to the write methods are skipped. It also
 * keeps the contact-guide red-dot flag in a preference not tied to the account, defaulting to
 * visible. The database is fetched from the global context on each access.
 */
package com.dalveren.friends.shopeefriend

import com.dalveren.friends.bridge.GetShopeeFriendListRequest
import com.dalveren.friends.database.DBFriend
import com.dalveren.friends.database.FriendRelationDatabase
import com.dalveren.friends.shopeefriend.data.ShopeeFriend
import com.dalveren.friends.shopeefriend.data.ShopeeFriendUpdate
import com.dalveren.friends.sp.Preference
import com.dalveren.sz.bizcommon.ContextHolder

open class ShopeeFriendStore {

    companion object {
        /**
         * Shared instance used by ShopeeFriendModuleImpl.
         */
        val instance: ShopeeFriendStore = ShopeeFriendStore()

        /**
         * Bit flags combined in getShopeeFriends(request) to pick a query: 1 for ids, 2 for
         * statuses, 3 for both.
         */
        private const val SERACH_BY_USER_ID = 1
        private const val SEARCH_BY_STATE = 2

        const val TAG = "ShopeeFriendStore"
        const val SHOW_RED_DOT = "contact_guide_visible"
        const val SYNC_REQUEST_LIMIT: Int = 200
    }

    var isRedDotShowCache by Preference(
        name = SHOW_RED_DOT,
        default = true,
        isRelatedWithAccount = false
    )

    fun getShopeeFriends(): List<ShopeeFriend> {
        return database.getShopeeFriendDao().getShopeeFriends()
    }

    fun addOrUpdateShopeeFriends(list: List<ShopeeFriend>?) {
        list?.let { database.getShopeeFriendDao().addOrUpdateFriend(it) }
    }

    fun deleteShopeeFriend(list: List<Int>?) {
        list?.let {   database.getShopeeFriendDao().deleteShopeeFriend(it) }
    }

    // State 2 marks a friend as blocked, state 1 as unblocked
    fun blockOrUnblockShopeeFriends(request: BlockFriendsRequest) {
        request.blockUserIds?.let {
            database.getShopeeFriendDao().blockOrUnblockFriend(it, 2)

        }
        request.unBlockUserIds?.let {
            database.getShopeeFriendDao().blockOrUnblockFriend(it, 1)
        }
    }

    fun isRedDotVisible(): Boolean{
        return isRedDotShowCache
    }
    fun setRedDotVisible(value:Boolean){
         isRedDotShowCache = value
    }

    /**
     * isSeller 1 maps to true and any other value to false; an empty list still reaches the DAO.
     */
    fun updateShopeeFriends(friends: List<DBFriend>) {
        val shopeeFriends: MutableList<ShopeeFriendUpdate> = mutableListOf()
        friends.forEach {

            val shopeeFriend = ShopeeFriendUpdate(
                it.userId,
                it.shopName,
                it.userName,
                it.portrait,
                it.isSeller == 1
            )
            shopeeFriends.add(shopeeFriend)
        }
        database.getShopeeFriendDao().updateFriend(shopeeFriends)
    }

    fun getShopeeFriends(request: GetShopeeFriendListRequest): List<ShopeeFriend>? {
        var friends: List<ShopeeFriend>? = null
        var queryState = 0
        // A non-null but empty userIds list still sets the id flag, while an empty status list
        // does not set the status flag.
        request.userIds?.let {
            queryState = queryState or SERACH_BY_USER_ID
        }
        if (request.status?.isNotEmpty() == true) {
            queryState = queryState or SEARCH_BY_STATE
        }
        // Example: userIds set and a non-empty status give 1 or 2 = 3, the combined query; null
        // userIds and an empty status give 0, which returns all friends.
        friends = when (queryState) {
            SERACH_BY_USER_ID -> {
                request.userIds?.let { database.getShopeeFriendDao().getShopeeFriendsByIds(it) }
            }
            SEARCH_BY_STATE -> {
                request.status?.let {
                    if (it.isEmpty()) {
                        null
                    } else database.getShopeeFriendDao().getShopeeFriendsByStatus(request.status)
                }
            }
            SEARCH_BY_STATE or SERACH_BY_USER_ID -> {
                request.userIds?.let {
                    request.status?.let {
                        if (it.isEmpty()) {
                            null
                        } else database.getShopeeFriendDao().getShopeeFriends(
                            request.userIds,
                            request.status)
                    }
                }
            }
            else -> {
                database.getShopeeFriendDao().getShopeeFriends()
            }
        }
        // A positive limit keeps the first rows in DAO order, e.g. limit 5 over 12 rows returns 5;
        // zero, negative or null keeps all.
        request.limit?.let {
            if (it > 0) {
                friends?.let { e ->
                    friends = e.take(it)
                }
            }
        }

        return friends
    }

    /**
     * A getter, not a stored field, so getInstance runs on every DAO call; open so a subclass can
     * supply another database.
     */
    open val database: FriendRelationDatabase
        get() = FriendRelationDatabase.getInstance(ContextHolder.context)
}
