/*
 * Works out which conversation an agent-transfer chat should open and which message to jump to,
 * then publishes the outcome on the event bus. requestRenderingInfo builds Params, and
 * doInBackground first resolves a conversation id. That id is either given directly, or found from
 * the other agent's user id through the local store and then a network lookup. Only a positive id
 * goes on to the jump-message lookup; a missing or non-positive id produces Failure. Success
 * carries both ids, and onResult publishes either variant through initialVoiceoverList.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.chat.ChatJumpType
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConvReferenceItem
import com.dalveren.app.ui.subaccount.data.network.model.ConvReferenceRequest
import com.dalveren.app.ui.subaccount.data.network.model.OppositeTobUserRequest
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageIdFetcher
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatIdentity
import com.dalveren.app.util.NetworkEventBus

class SAToAgentGetRenderingInfoInteractor(
    eventBus: NetworkEventBus,
    private val getRenderingInfoHelper: MessageIdFetcher,
    // dao 数据提取工具
    private val convInfoStore: SAConversationInfoStore,
    private val subAccountAPI: SubaccountChatApi
) :
    BaseSingleResultInteractor<SAToAgentGetRenderingInfoInteractor.Params, SAToAgentGetRenderingInfoInteractor.Result>(eventBus) {

    override fun doInBackground(data: Params): Result {
        val conversationId = resolveConversationId(data)
        // For example, a ConversationId identity with convId 0, or a failed network lookup, gives
        // Failure without any jump-message lookup.
        return if (conversationId == null || conversationId <= 0L) {
            Result.Failure(data.presenterId)
        } else {
            val jumpMessageId = resolveJumpMessageId(data, conversationId)
            Result.Success(jumpMessageId, conversationId, data.presenterId)
        }
    }

    private fun resolveConversationId(data: Params): Long? {
        return when (val chatIdentity = data.chatIdentity) {
            is SAToAgentChatIdentity.ConversationId -> {
                chatIdentity.convId
            }

            is SAToAgentChatIdentity.OtherUserId -> {
                // A locally stored record wins, and the network is asked only when the store has
                // none for this agent user id.
                val conversationInfo = convInfoStore.findAgentConversationInfo(chatIdentity.otherAgentUserId)
                if (conversationInfo != null) {
                    conversationInfo.conversationId
                } else {
                    runCatching {
                        // The call is synchronous. It yields null when the HTTP status is not
                        // successful, the body is missing, its isSuccess flag is false, or it has
                        // no data or conversation id. A thrown exception is logged and also
                        // becomes null.
                        val response = subAccountAPI.getConversationId(
                            BizConvReferenceItem(
                                data.sourceUserId,
                                ConvReferenceRequest(
                                    OppositeTobUserRequest(
                                        oppositeTobUserId = chatIdentity.otherAgentUserId.toString()
                                    ),
                                    null
                                )
                            )
                        ).execute()
                        val body = response.body()
                        if (response.isSuccessful && body != null && body.isSuccess) {
                            body.data?.conversationId?.toLong()
                        } else {
                            null
                        }
                    }.onFailure {
                        Logger2.d(it)
                    }.getOrNull()
                }
            }
        }
    }

    private fun resolveJumpMessageId(data: Params, conversationId: Long): Long {
        // JumpToMessage uses its own msgId, while JumpToFirstUnreadMessage asks the helper using
        // the source user and the resolved conversation. Any exception here falls back to 0, which
        // still yields Success with jumpMessageId 0.
        return runCatching {
            when (val jumpType = data.jumpType) {
                is ChatJumpType.JumpToMessage -> jumpType.msgId
                is ChatJumpType.JumpToFirstUnreadMessage -> getRenderingInfoHelper.fetchNewerMessageId(
                    data.sourceUserId,
                    conversationId,
                    null
                )
            }
        }.getOrDefault(0L)
    }

    override fun onResult(result: Result) {
        eventBus.networkBus.initialVoiceoverList.run {
            this.setData(result)
            this.fire()
        }
    }

    /**
     * 请求获取转单会话的渲染信息（会话id、初始化跳转消息id）
     */
    fun requestRenderingInfo(
        sourceUserId: Int,
        chatIdentity: SAToAgentChatIdentity,
        jumpType: ChatJumpType,
        presenterId: Int
    ) {
        execute(
            Params(
                sourceUserId = sourceUserId,
                chatIdentity = chatIdentity,
                jumpType = jumpType,
                presenterId = presenterId
            )
        )
    }

    // ======== models ========

    class Params(
        val sourceUserId: Int,
        val chatIdentity: SAToAgentChatIdentity,
        val jumpType: ChatJumpType,
        val presenterId: Int
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAToAgentGetRenderingInfoInteractor",
        "SAToAgentGetRenderingInfoInteractor",
        0,
        false
    )

    /**
     * presenterId lives on the base class, so listeners get it from either outcome.
     */
    sealed class Result(val presenterId: Int) {

        // 会话id、初始化跳转消息id
        class Success(
            val jumpMessageId: Long,
            val conversationId: Long,
            res: Int
        ) : Result(res)

        class Failure(res: Int) : Result(res)
    }
}
