/*
 * Exposes stored friends and the red-dot flag straight from the shared ShopeeFriendStore, and
 * syncs friends from ContactFriendApi over Retrofit. Each successful page first deletes removed
 * ids, then upserts changed friends, then saves the page cursor in an account-scoped preference,
 * so a later sync resumes after the last page applied. Requests run through execute(), so
 * syncShopeeFriends blocks its calling thread.
 */
package com.dalveren.friends.shopeefriend

import com.dalveren.friends.api.BaseDataResponse
import com.dalveren.friends.api.ContactFriendApi
import com.dalveren.friends.env.env
import com.dalveren.friends.shopeefriend.data.ShopeeFriend
import com.dalveren.friends.sp.Preference
import com.dalveren.sz.bizcommon.logger.BizLogger

class ShopeeFriendModuleImpl : ShopeeFriendModule {

    companion object {
        const val TAG = "ShopeeFriendModuleImpl"
    }

    private val repository = ShopeeFriendStore.instance
    private val contactFriendApi: ContactFriendApi by lazy {
        env.retrofit().create(ContactFriendApi::class.java)
    }
    private var syncShopeeFriendCursor: String by  Preference(name = "sync_shopee_friends", default = "", spName = "friend-pref", isRelatedWithAccount = true)

    override fun getShopeeFriends(): List<ShopeeFriend> {
        return repository.getShopeeFriends()
    }

    override fun isRedDotVisibleForContactGuide(): Boolean {
        return repository.isRedDotVisible()
    }

    // Pages through the sync endpoint until the server reports no further data
    override fun syncShopeeFriends() {
        BizLogger.info(TAG, "syncShopeeFriends")
        try {
            // The preference is read only once here; later pages use the cursor returned by the
            // previous page.
            val syncCursor: String = syncShopeeFriendCursor
            var hasNext = false
            var syncResponse: BaseDataResponse<SyncShopeeFriendsResponse>? =
                contactFriendApi.syncShopeeFriends(SyncShopeeFriendsRequest(syncCursor, ShopeeFriendStore.SYNC_REQUEST_LIMIT))
                    .execute().body()
            do {
                if (syncResponse != null && syncResponse.isSuccess() && syncResponse.data != null) {
                    val result = syncResponse.data!!
                    repository.deleteShopeeFriend(result.removedIds)
                    repository.addOrUpdateShopeeFriends(result.updatedList)
                    // The cursor is saved per page, not at the end, so pages already written stay
                    // matched to the stored cursor if a later page fails.
                    result.cursor?.let { syncShopeeFriendCursor = it }
                    hasNext = result.hasNext
                    if (hasNext) {
                        syncResponse = contactFriendApi.syncShopeeFriends(SyncShopeeFriendsRequest(result.cursor, ShopeeFriendStore.SYNC_REQUEST_LIMIT)).execute().body()
                    }
                } else {
                    // A null body, failed status or missing data ends the loop; pages already
                    // applied stay stored.
                    hasNext = false
                }
            } while (hasNext)
            // Only a non-success final response is logged here; a null body ends silently, and
            // thrown exceptions go to the catch below.
            if (syncResponse != null && !syncResponse.isSuccess()) {
                BizLogger.logError("syncShopeeFriends network request is failed")
            }
        } catch (e: Exception) {
            BizLogger.exception(e, "syncShopeeFriends")
        }
    }
}
