/*
 * Wraps the friends backend calls and copies some results into local stores. Every call uses
 * Retrofit's blocking execute(), so each method blocks its calling thread. Most methods turn
 * failures into a null result or a listener callback instead of throwing. Id lists are split into
 * chunks of SYNC_REQUEST_LIMIT before sending. User-info responses become DBFriend rows for the
 * friend, Facebook or Shopee friend store. Privacy toggles fetched by
 * checkAndUpdateFriendsPrivacySettings are cached in this instance's fields.
 */
package com.dalveren.friends.api

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.friends.RefreshFriendInfoListener
import com.dalveren.friends.ResultListener
import com.dalveren.friends.config.FriendFeatureEnabled
import com.dalveren.friends.database.DBFriend
import com.dalveren.friends.database.FriendStore
import com.dalveren.friends.facebook.FacebookStore
import com.dalveren.friends.shopeefriend.BlockFriendsRequest
import com.dalveren.friends.shopeefriend.ShopeeFriendStore
import com.dalveren.friends.env.env
import com.dalveren.sz.bizcommon.logger.BizLogger
import java.io.IOException

class FriendRemote(
    private val friendStore: FriendStore,
    private val facebookStore: FacebookStore?,
    private val shopeeFriendStore: ShopeeFriendStore?
) {
    companion object {
        /**
         * Upper bound on ids per request; for example, 450 ids go out as chunks of 200, 200 and
         * 50.
         */
        const val SYNC_REQUEST_LIMIT = 200
    }

    /**
     * Built on first use from env's Retrofit as is, so it keeps that instance's base URL, unlike
     * FriendApi, which swaps in a country base URL.
     */
    private val contactFriendApi: ContactFriendApi by lazy {
        env.retrofit().create(ContactFriendApi::class.java)
    }

    /**
     * Written only by checkAndUpdateFriendsPrivacySettings; stays false until a successful fetch
     * returns data.
     */
    var isAutoAddFBFriendEnabled = false
        private set
    var isAutoAddContactFriendEnabled = false
        private set
    /**
     * Set once a fetch succeeds, so later non-forced checks skip the network entirely.
     */
    private var hasGotPrivacySettings: Boolean = false

    /**
     * Sends all blocks first, then all unblocks, each in chunks. A chunk whose HTTP status or body
     * flag is not success throws, which stops the remaining chunks, and the catch logs it and
     * calls onFailed with the message. Chunks sent before a failure stay applied on the server
     * while the local store is left unchanged.
     */
    fun blockShopeeFriends(request: BlockFriendsRequest, listener: ResultListener<String>?) {
        try {
            request.blockUserIds?.chunked(SYNC_REQUEST_LIMIT)?.forEach { chuckedIds ->
                val response = contactFriendApi.blockShopeeFriends(
                    BlockFriendsRequest(chuckedIds, null)
                ).execute()
                if (!response.isSuccessful || response.body()?.isSuccess != true) {
                    throw IOException("blockShopeeFriends failed: ${response.code()}")
                }
            }
            request.unBlockUserIds?.chunked(SYNC_REQUEST_LIMIT)?.forEach { chuckedIds ->
                val response = contactFriendApi.blockShopeeFriends(
                    BlockFriendsRequest(null, chuckedIds)
                ).execute()
                if (!response.isSuccessful || response.body()?.isSuccess != true) {
                    throw IOException("unblockShopeeFriends failed: ${response.code()}")
                }
            }
            // Reached only after every chunk succeeded; a null store skips the local update but
            // onSuccess still fires.
            shopeeFriendStore?.blockOrUnblockShopeeFriends(request)
            listener?.onSuccess()
        } catch (e: Exception) {
            BizLogger.logException(e, "blockShopeeFriends error")
            listener?.onFailed(e.message ?: "")
        }
    }

    /**
     * isForceUpdate: fetch the settings again even if they were already fetched.
     */
    fun checkAndUpdateFriendsPrivacySettings(isForceUpdate: Boolean) {
        if (isForceUpdate || !hasGotPrivacySettings) {
            val response = getFriendsPrivacySettings()
            // A failed or null response leaves the flag false, so the next call retries. A success
            // with null data marks the settings fetched but keeps the previous toggle values.
            if (response?.isSuccess == true) {
                hasGotPrivacySettings = true
                response.data?.let {
                    isAutoAddFBFriendEnabled = it.addFBFriend
                    isAutoAddContactFriendEnabled = it.addContactFriend
                }
            }
        }
    }

    /**
     * Unlike the other getters, this lets IOException reach the caller instead of returning null;
     * body() is null for non-2xx responses.
     */
    @Throws(IOException::class)
    fun getFriendStatusEnable(): BaseDataResponse<GetFriendStatusResponse>? {
        return FriendApi.instance.getFriendStatusEnable().execute().body()
    }

    fun getFriendsPrivacySettings(): BaseDataResponse<GetFriendsPrivacySettingsResponse>? {
        return try {
            // Errors are logged and become null, which checkAndUpdateFriendsPrivacySettings treats
            // as not fetched.
            contactFriendApi.getFriendPrivacySetting().execute().body()
        } catch (e: Exception) {
            BizLogger.logError("getFriendsPrivacySettings error: ${e.message}")
            null
        }
    }

    fun getFriendsStatusSettings(): BaseDataResponse<GetFriendsStatusSettingsResponse>? {
        return try {
            FriendApi.instance.getFriendsStatusSettings().execute().body()
        } catch (e: Exception) {
            null
        }
    }

    fun getHideFromContact(): BaseDataResponse<GetHideFromContactResponse>? {
        return try {
            contactFriendApi.getHideFromContact().execute().body()
        } catch (e: Exception) {
            BizLogger.logException(e, "getHideFromContact failed")
            null
        }
    }

    fun getPrivacySettings(targetUserId: Int): BaseDataResponse<GetPrivacySettingResponse>? {
        return try {
            contactFriendApi.getPrivacySettings(targetUserId).execute().body()
        } catch (e: Exception) {
            null
        }
    }

    fun getTwoWayUserIdList(request: GetTwoWayRelationUserIdRequest): BaseDataResponse<GetTwoWayRelationUserIdResponse>? {
        return try {
            contactFriendApi.getTwoWayUseridByVersion(request).execute().body()
        } catch (e: Exception) {
            null
        }
    }

    fun getUnreadInteractionCount(): BaseDataResponse<FriendsStatusUpdateData>? {
        return try {
            contactFriendApi.getUnreadInteractionCount().execute().body()
        } catch (e: Exception) {
            null
        }
    }

    fun getUnreadStatusCount(): BaseDataResponse<FriendsStatusUpdateData>? {
        return try {
            contactFriendApi.getUnreadStatusCount().execute().body()
        } catch (e: Exception) {
            null
        }
    }

    fun getUserLatestActivityChat(
        request: GetLatestActivityRequest,
        onSuccess: ((GetFriendActivityDetailResponse, isFetched: Boolean) -> Unit)? = null,
        onFailure: ((Exception) -> Unit)? = null
    ) {
        // Does nothing unless the user is a stored contact with relationType 3.
        val contact = friendStore.getContact(request.userId) ?: return
        if (contact.relationType != 3) return

        try {
            val response = contactFriendApi.getLatestActivity(
                request.userId
            ).execute()
            val data = response.body()?.data
            if (response.body()?.isSuccess == true && data != null) {
                val lastActivityTime: Int? = data.update_time
                // True when the server's update_time is non-null and differs from the stored one.
                // For example, stored 100 and server 120 gives true, and the store is set to 120
                // after onSuccess runs. An unsuccessful body calls neither callback.
                val isFetchNewPost: Boolean = lastActivityTime != null && contact.lastActivityTime != lastActivityTime
                onSuccess?.invoke(data, isFetchNewPost)
                if (isFetchNewPost && lastActivityTime != null) {
                    friendStore.updateLastActivity(
                        request.userId,
                        lastActivityTime
                    )
                }
            }
        } catch (e: Exception) {
            onFailure?.invoke(e)
            Logger2.logException(e)
        }
    }

    fun getUserPhone(request: GetUserPhoneRequest): BaseDataResponse<GetUserPhoneResponse>? {
        return try {
            contactFriendApi.getUserPhone(
                request.signature,
                request.userId
            ).execute().body()
        } catch (e: Exception) {
            null
        }
    }

    fun refreshFriendInfo(originalRequest: GetFriendInfoRequest, listener: RefreshFriendInfoListener?) {
        // Defaults source to 1, which writes to the friend store.
        refreshFriendInfoInternal(originalRequest, listener, 1)
    }

    fun refreshFriendInfo(
        originalRequest: GetFriendInfoRequest,
        listener: RefreshFriendInfoListener?,
        source: Int
    ) {
        refreshFriendInfoInternal(originalRequest, listener, source)
    }

    private fun refreshFriendInfoInternal(
        originalRequest: GetFriendInfoRequest,
        listener: RefreshFriendInfoListener?,
        source: Int
    ) {
        // Skips all work, calling no listener, when the contact list, status and chat banner
        // features are all disabled.
        if (
            !FriendFeatureEnabled.isFriendsContactListEnabled() &&
            !FriendFeatureEnabled.isFriendsStatusEnabled() &&
            !FriendFeatureEnabled.isFriendsChatBannerEnabled()
        ) {
            return
        }

        // Each chunk is sent and handled on its own, so the listener can get one callback per
        // chunk, possibly a mix of successes and errors.
        originalRequest.userIdList?.chunked(SYNC_REQUEST_LIMIT)?.forEach { ids ->
            try {
                val response = contactFriendApi.getUserInfo(
                    GetFriendInfoRequest(
                        ids
                    )
                ).execute().body()
                // Users without a user id are dropped. A missing response, data or userList
                // instead reports the server's errorMsg, which is null when there is no response,
                // and moves on to the next chunk.
                val dataList = response?.data?.userList?.mapNotNull { user ->
                    if (user?.userInfo?.userId != null) {
                        DBFriend(
                            id = user.userInfo?.userId?.toInt()!!,
                            name = user.userInfo?.userName,
                            shopName = user.shopInfo?.shopName,
                            profilePic = user.userInfo?.portrait,
                            null,
                            relationType = user.relationType ?: 0,
                            0,
                            0,
                            isSeller = if (user.userInfo?.isSeller == true) 1 else 0,
                            privacy = user.userInfo?.phonePrivacy,
                            isMasked = user.userInfo?.isMasked == true
                        )
                    } else {
                        null
                    }
                } ?: run {
                    listener?.onRefreshFriendInfoError(response?.errorMsg)
                    return@forEach
                }
                // Source picks the store: 1 the friend store, 2 the Facebook store, 3 the Shopee
                // friend store. A null store or any other source stores nothing, yet success is
                // still reported.
                if (source == 1) {
                    friendStore.addOrUpdateFriends(dataList)
                } else if (source == 2) {
                    facebookStore?.addOrUpdateFBContacts_2(dataList)
                } else if (source == 3) {
                    shopeeFriendStore?.updateShopeeFriends(dataList)
                }
                listener?.onRefreshFriendInfoSuccess()
            } catch (e: Exception) {
                // Any failure, including a network error, is logged and reported for this chunk
                // only; later chunks still run.
                BizLogger.logError(e.message ?: "")
                listener?.onRefreshFriendInfoError(e.message)
            }
        }
    }

    fun setHideFromContact(request: SetHideFromContactRequest): BaseResponse? {
        return try {
            contactFriendApi.setHideFromContact(request).execute().body()
        } catch (e: Exception) {
            BizLogger.logException(e, "setHideFromContact failed")
            null
        }
    }

    fun setPrivacySetting(request: SetPrivacySettingRequest): BaseResponse? {
        return try {
            contactFriendApi.setPrivacySettings(request).execute().body()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Uses the same chunked fetch and mapping as refreshFriendInfoInternal, but with no feature
     * check and no listener, and it always writes to the friend store. A chunk with no user list
     * or one that throws is skipped without notice.
     */
    fun syncUserInfoByUserId(list: List<Int>) {
        list.chunked(SYNC_REQUEST_LIMIT).forEach { userIds ->
            try {
                val response = contactFriendApi.getUserInfo(
                    GetFriendInfoRequest(userIds)
                ).execute().body()
                val dataList = response?.data?.userList?.mapNotNull { user ->
                    if (user?.userInfo?.userId != null) {
                        DBFriend(
                            id = user.userInfo?.userId?.toInt()!!,
                            name = user.userInfo?.userName,
                            shopName = user.shopInfo?.shopName,
                            profilePic = user.userInfo?.portrait,
                            null,
                            relationType = user.relationType ?: 0,
                            0,
                            0,
                            isSeller = if (user.userInfo?.isSeller == true) 1 else 0,
                            privacy = user.userInfo?.phonePrivacy,
                            isMasked = user.userInfo?.isMasked == true
                        )
                    } else {
                        null
                    }
                } ?: return@forEach
                friendStore.addOrUpdateFriends(dataList)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The response is not returned to the caller; failures are only logged.
     */
    fun updateFriendsPrivacySettings(request: UpdateFriendPrivacySettingRequest) {
        try {
            contactFriendApi.updateFriendPrivacySettings(
                request
            ).execute().body()
        } catch (e: Exception) {
            BizLogger.logException(e, "updateFriendsPrivacySettings error")
        }
    }
}
