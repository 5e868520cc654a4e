package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.MarkConversationRequest
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.domain.interactor.base.LimitConfig
import com.dalveren.app.ui.subaccount.domain.interactor.base.ResultCode
import com.dalveren.app.util.NetworkEventBus
import retrofit2.Call

/** Read up to [msgId] (the conversation's latest message when null). */
class MarkConversationAsReadData(
    val conversationId: String,
    val msgId: String?,
    val bizId: Int,
    val convExtId: String?,
) : BaseMultiResultInteractor.MultiRequest("SA_MARK_READ_$conversationId", "SA_MARK_CONVERSATION", 0, false)

class MarkConversationAsUnReadData(
    val conversationId: String,
    val bizId: Int,
    val convExtId: String?,
) : BaseMultiResultInteractor.MultiRequest("SA_MARK_UNREAD_$conversationId", "SA_MARK_CONVERSATION", 0, false)

/** Posted where the agent's conversation list shows the failure of a request it made. */
internal const val CHAT_LIST_REQUEST_RESULT = "SA_CHAT_LIST_NETWORK_REQUEST_RESULT"

/** The server's answer as a result code: 0 success, its error code, or the request-failed code. */
internal fun Call<BaseResponse>.resultCode(): ResultCode = try {
    val response = execute()
    val body = response.body()
    when {
        !response.isSuccessful || body == null -> ResultCode(LimitConfig.errorCode())
        body.isSuccess -> ResultCode()
        else -> ResultCode(body.code)
    }
} catch (t: Throwable) {
    Logger2.d(t)
    ResultCode(LimitConfig.errorCode())
}

/**
 * Marks an agent's conversation read on the server up to its latest stored message; once the
 * server took it, the conversation's unread count is asked for again.
 */
class MarkConversationAsReadInteractor(
    eventBus: NetworkEventBus,
    private val conversationStore: SAConversationStore,
    @Suppress("UNUSED_PARAMETER") chatMessageStore: ChatMessageStoreRouter,
    private val unreadStore: SubAccountUnreadStore,
    private val api: SubaccountChatApi,
) : BaseMultiResultInteractor<MarkConversationAsReadData, ResultCode>(eventBus) {

    /** The rooms' form: the conversation [conversationId] of business [bizId] was read. */
    fun markAsRead(bizId: Int, conversationId: Long) {
        execute(MarkConversationAsReadData(conversationId.toString(), null, bizId, null))
    }

    override fun process(data: MarkConversationAsReadData, resultCollector: ResultCollector<ResultCode>) {
        val msgId = data.msgId ?: data.conversationId.toLongOrNull()
            ?.let { conversationStore.getConversation(it, data.bizId)?.lastMessageId }
            ?.takeIf { it > 0 }?.toString()
        val result = api.readConversation(
            MarkConversationRequest(data.conversationId, msgId, data.bizId, data.convExtId),
        ).resultCode()
        if (result.isSuccess) {
            unreadStore.publishConvUnreadList(listOf(BizConv(data.conversationId, data.bizId)))
        }
        resultCollector.deliver(result)
    }

    override fun onResult(result: ResultCode) {
        if (!result.isSuccess) eventBus.post(CHAT_LIST_REQUEST_RESULT, result)
    }
}

/** Marks an agent's conversation unread on the server, then asks for its unread count again. */
class MarkConversationAsUnReadInteractor(
    eventBus: NetworkEventBus,
    private val unreadStore: SubAccountUnreadStore,
    private val api: SubaccountChatApi,
) : BaseMultiResultInteractor<MarkConversationAsUnReadData, ResultCode>(eventBus) {

    override fun process(data: MarkConversationAsUnReadData, resultCollector: ResultCollector<ResultCode>) {
        val result = api.unreadConversation(
            MarkConversationRequest(data.conversationId, null, data.bizId, data.convExtId),
        ).resultCode()
        if (result.isSuccess) {
            unreadStore.publishConvUnreadList(listOf(BizConv(data.conversationId, data.bizId)))
        }
        resultCollector.deliver(result)
    }

    override fun onResult(result: ResultCode) {
        if (!result.isSuccess) eventBus.post(CHAT_LIST_REQUEST_RESULT, result)
    }
}

/** Clear the conversation's messages up to [msgId] (the list's clear action). */
class ClearConversationRequest2(
    val conversationId: String,
    val msgId: String?,
    val bizId: Int,
    val convExtId: String?,
) : BaseMultiResultInteractor.MultiRequest("SA_CLEAR_$conversationId", "SA_MARK_CONVERSATION", 0, false)

/**
 * The agent's conversation list clears a conversation with it (its field
 * `clearConversationInteractor`): the server clears it, then the stored conversation goes. The
 * list is told the result either way, which ends its progress.
 */
class SendChatMessageInteractor(
    eventBus: NetworkEventBus,
    private val conversationStore: SAConversationStore,
    private val api: SubaccountChatApi,
) : BaseMultiResultInteractor<ClearConversationRequest2, ResultCode>(eventBus) {

    override fun process(data: ClearConversationRequest2, resultCollector: ResultCollector<ResultCode>) {
        val result = api.clearConversation(
            MarkConversationRequest(data.conversationId, data.msgId, data.bizId, data.convExtId),
        ).resultCode()
        if (result.isSuccess) {
            data.conversationId.toLongOrNull()?.let { conversationStore.removeConversation(it, data.bizId) }
        }
        resultCollector.deliver(result)
    }

    override fun onResult(result: ResultCode) {
        eventBus.post(CHAT_LIST_REQUEST_RESULT, result)
    }
}
