package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ResponseChatMsgid

class BuyerChatMsgIdsProcessor internal constructor(
    private val dataEventBus: NetworkEventBus,
    private val messageStore: SAToBuyerChatMessageStore
) {

    private fun finishRequest(
        requestId: String,
        needMore: Boolean,
        dataType: SAChatMessageIdListResponseData,
        getBuyerMessagesRequestId: String?
    ) {
        // The job is removed whatever its type, but only a ChatMsgSyncJob gets the id list and
        // onSuccess.
        val job = TransientCache.getInstance().removeJobCallback(requestId)
        if (job is ChatMsgSyncJob) {
            job.msgIdsResponse = ChatMsgSyncJob.GetMsgIdsResponse(
                dataType.messageIds,
                getBuyerMessagesRequestId
            )
            job.onSuccess()
        }
        if (needMore) {
            dataEventBus.networkBus.chatMsgIdListChannel.run {
                b(dataType)
                a()
            }
        }
    }

    fun handleResponse(response: ResponseChatMsgid, request: GetChatMessageIdsRequest) {
        val requestId = request.requestInfo.requestId
        val needMore = request.isNeedMore
        val cursorDate = request.cursor
        val isChronological = request.isChronological
        val around = request.isAround
        val bizId = request.bizId
        // A null or empty id list still completes the job, with no ids and no follow-up request
        // id.
        if (response.msgid.isNullOrEmpty()) {
            finishRequest(
                requestId, needMore,
                SAChatMessageIdListResponseData(
                    bizId, requestId, cursorDate, isChronological, around,
                    emptyList()
                ), null
            )
            return
        }
        // The event carries every returned id, while only the ids missing from the store are
        // pulled.
        val messageIdsToBePulled = response.msgid?.filterNot { msgId: Long ->
            messageStore.hasMessage(msgId)
        } // filter out the messages we already have
            ?: emptyList()
        // A follow-up request is created only when something must be pulled. Its id is read here
        // so finishRequest can pass it to the job.
        val getBuyerMessagesRequest = messageIdsToBePulled.takeIf(List<Long>::isNotEmpty)
            ?.let { GetChatMsgRequest() }
        finishRequest(
            requestId,
            needMore,
            SAChatMessageIdListResponseData(
                bizId,
                requestId,
                cursorDate,
                isChronological,
                around,
                response.msgid
            ),
            getBuyerMessagesRequest?.requestInfo?.requestId
        )
        // setFull runs after finishRequest, so the job already holds this request's id by this
        // point.
        getBuyerMessagesRequest?.setFull(bizId, messageIdsToBePulled, needMore)
    }
}
