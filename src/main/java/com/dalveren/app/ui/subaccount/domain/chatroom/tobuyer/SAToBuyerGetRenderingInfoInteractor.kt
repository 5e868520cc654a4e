/*
 * Works out what the buyer chat room needs before it renders: which conversation to open, which
 * message to jump to, and the shop and buyer details. resolveConversationId turns either a
 * conversation id or a shop/buyer pair into an id, and asks the server only when the store has
 * none. doInBackground then reads or syncs the conversation info, and resolveJumpPosition picks
 * the target message. onResult posts the outcome, one of three Result2 cases, to the
 * rendering-info channel.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConvReferenceItem
import com.dalveren.app.ui.subaccount.data.network.model.ConvReferenceRequest
import com.dalveren.app.ui.subaccount.data.network.model.ShopBuyerIds
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageIdFetcher
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatIdentity
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.libdeviceinfo.network.NetworkUtils2

class SAToBuyerGetRenderingInfoInteractor(
    eventBus: NetworkEventBus,
    private val conversationInfoStore: SAConversationInfoStore,
    private val renderingInfoHelper: MessageIdFetcher,
    private val subAccountApi: SubaccountChatApi,
    private val conversationStore: SAConversationStore,
) : BaseSingleResultInteractor<SAToBuyerGetRenderingInfoInteractor.Params2, SAToBuyerGetRenderingInfoInteractor.Result2>(eventBus) {

    class Params2(
        val userId: Int,
        val chatIdentity: SAToBuyerChatIdentity,
        val jumpType: ChatJumpType,
        val presenterId: Int,
    ) : BaseSingleResultInteractor.SingleRequest(TAG, TAG, 0, false)

    /**
     * Every case carries presenterId, so listeners on the shared channel can match a result to the
     * presenter that asked.
     */
    sealed class Result2(val presenterId: Int) {
        class NoDataResult(presenterId: Int) : Result2(presenterId)

        class UnreadCountResult(
            val unreadCount: Int?,
            presenterId: Int,
        ) : Result2(presenterId)

        class RenderingResult(
            val position: Long,
            val conversationId: Long,
            val convExtId: String?,
            val shopRegion: String?,
            val shopId: Int?,
            presenterId: Int,
            val toUserName: String?,
        ) : Result2(presenterId)
    }

    private fun resolveConversationId(params: Params2): Long? {
        return when (val identity = params.chatIdentity) {
            is SAToBuyerChatIdentity.ConversationId -> identity.convId
            is SAToBuyerChatIdentity.OtherUserId -> {
                // A shop/buyer pair is first looked up in the local store, and only a miss leads
                // to a network call.
                val existingInfo = conversationInfoStore.findBuyerConversationInfo(
                    identity.agentShopId,
                    identity.buyerUserId,
                )
                if (existingInfo != null) {
                    existingInfo.conversationId
                } else {
                    // The request blocks this thread. An exception is logged and yields null, as
                    // do an HTTP error, a missing body, or a body whose isSuccess is false.
                    runCatching {
                        val response = subAccountApi.getConversationId(
                            BizConvReferenceItem(
                                params.userId,
                                ConvReferenceRequest(
                                    null,
                                    ShopBuyerIds(
                                        identity.agentShopId,
                                        identity.buyerUserId
                                    )
                                )
                            )
                        ).execute()
                        val data = response.body()
                        if (response.isSuccessful && data != null && data.isSuccess()) {
                            // A missing data or conversationId also yields null. Otherwise the
                            // server value is converted with toLong.
                            data.data?.conversationId?.toLong()
                        } else {
                            null
                        }
                    }.onFailure {
                        Logger2.logError(it)
                    }.getOrNull()
                }
            }
        }
    }

    private fun resolveJumpPosition(params: Params2, conversationId: Long, convExtId: String): Long {
        // An explicit message id is used as is. For the first unread message, the helper is asked
        // with the conversation's convExtId. Any exception falls back to position 0.
        return runCatching {
            when (val jumpType = params.jumpType) {
                is ChatJumpType.JumpToMessage -> jumpType.msgId
                is ChatJumpType.JumpToFirstUnreadMessage -> renderingInfoHelper.fetchNewerMessageId(params.userId, conversationId, convExtId)
            }
        }.getOrDefault(0L)
    }

    private fun findConversationInfo(conversationId: Long): BuyerConversationInfo? {
        return conversationInfoStore.findBuyerConversationInfos(listOf(conversationId)).getOrNull(0)
    }

    private fun refreshConversationInfo(conversationId: Long): BuyerConversationInfo? {
        conversationInfoStore.syncBuyerConversationInfos(listOf(conversationId))
        return findConversationInfo(conversationId)
    }

    override fun onResult(result: Result2) {
        eventBus.networkBus.renderingInfoChannel.let {
            it.post(result)
            it.flush()
        }
    }

    override fun doInBackground(data: Params2): Result2 {
        val conversationId = resolveConversationId(data)

        // Null means no id could be resolved, and ids of 0 or below are treated the same way.
        if (conversationId == null || conversationId <= 0) {
            return Result2.NoDataResult(data.presenterId)
        }

        var conversationInfo = findConversationInfo(conversationId)
        // Stored info is preferred, and only a miss triggers a sync followed by a second read.
        if (conversationInfo == null) {
            conversationInfo = refreshConversationInfo(conversationId)
        }

        // With info present, a RenderingResult is built. Without it, an online device falls back
        // to the conversation row for this id and user. An offline device, or a missing row, gives
        // NoDataResult.
        return if (conversationInfo != null) {
            val convExtId = conversationInfo.convExtId
            Result2.RenderingResult(
                resolveJumpPosition(data, conversationId, convExtId),
                conversationId,
                convExtId,
                conversationInfo.region,
                conversationInfo.shopId,
                data.presenterId,
                conversationInfo.userName,
            )
        } else if (NetworkUtils2.isConnected(ShopeeApplication.get().applicationContext)) {
            val conversation = conversationStore.getConversation(conversationId, data.userId)
            if (conversation != null) {
                Result2.UnreadCountResult(conversation.userId, data.presenterId)
            } else {
                Result2.NoDataResult(data.presenterId)
            }
        } else {
            Result2.NoDataResult(data.presenterId)
        }
    }

    companion object {
        private const val TAG = "SAToBuyerGetRenderingInfoInteractor"
    }

    /**
     * Only packs the arguments into Params2 and hands them to execute.
     */
    fun fetch(userId: Int, chatIdentity: SAToBuyerChatIdentity, jumpType: ChatJumpType, presenterId: Int) {
        execute(
            Params2(
                userId,
                chatIdentity,
                jumpType,
                presenterId,
            )
        )
    }
}
