package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.CheckBlockAdsRequest
import com.dalveren.app.network.http.data.chat.CheckBlockAdsResponse

/**
 * Asks the server, on the calling thread, whether the logged-in user blocks ads from these users,
 * and keeps each answer (blocked, until when, last manual unblock) on the user's block-list row.
 */
class CheckUserBlockAdsInteractor(
    private val chatApi: ChatApi,
    private val blockUserStore: BlockUserStore
) {

    /** The server's answer (null when the call failed); rows are saved only on success. */
    fun checkUserBlockAdsNow(userIds: List<Int>): CheckBlockAdsResponse? {
        val response = try {
            chatApi.checkUserBlocked(CheckBlockAdsRequest(userIds)).execute().body()
        } catch (e: Exception) {
            Logger2.d(e)
            null
        }
        if (response?.isSuccess != true) {
            return response
        }
        val rows = response.data?.blockedUsers.orEmpty().mapNotNull { user ->
            val userId = user.userId ?: return@mapNotNull null
            // An existing row keeps its chat-block fields; only the ads fields change.
            (blockUserStore.getBlockUser(userId) ?: DBBlockUser().apply { setUserid(userId) }).apply {
                setAdsBlocked(user.blockedAds ?: false)
                setAdsBlockExpiration(user.blockedAdsExpiration ?: 0)
                setAdsBlockLastManualUnblockTime(user.lastUnBlockAdsTime ?: 0)
            }
        }
        blockUserStore.saveBlockUsers(rows)
        return response
    }
}
