package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore
import com.dalveren.app.ui.subaccount.SAChatMessageIdListResponseData
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ResponseChatMsgid

class ChatMsgIdsProcessor(
    private val dataEventBus: NetworkEventBus,
    private val chatMessageStore: SAToAgentChatMessageStore,
) {

    fun handleChatMsgIds(response: ResponseChatMsgid, request: GetChatMessageIdsRequest) {

        val requestId = request.requestInfo.id
        val needMore = request.isNeedMore
        val cursor = request.cursor
        val isChronological = request.isChronological
        val isAround = request.isAround
        val bizId = request.bizId

        if (response.msgid.isNullOrEmpty()) {
            dispatchChatJob(requestId, needMore, SAChatMessageIdListResponseData(
                bizId,
                requestId,
                cursor,
                isChronological,
                isAround,
                emptyList()
            ), null)
            return
        }

        val missingMessageIds = response.msgid?.asSequence()
            ?.filter { msgId -> !chatMessageStore.existsMessage(msgId) }
            ?.toList().orEmpty()

        val msgRequest = missingMessageIds.takeIf(List<*>::isNotEmpty)?.let { GetChatMsgRequest() }

        dispatchChatJob(
            requestId,
            needMore,
            SAChatMessageIdListResponseData(
                bizId,
                requestId,
                cursor,
                isChronological,
                isAround,
                response.msgid
            ),
            msgRequest?.requestInfo?.id
        )

        msgRequest?.setFull(bizId, missingMessageIds, needMore)
    }

    private fun dispatchChatJob(
        jobId: String,
        needMore: Boolean,
        idListResponseData: SAChatMessageIdListResponseData,
        getChatMsgJobId: String?,
    ) {
        (TransientCache.getInstance().removeJobCallback(jobId) as? ChatMsgSyncJob)?.run {
            msgIdsResponse = ChatMsgSyncJob.GetMsgIdsResponse(idListResponseData.messageIds, getChatMsgJobId)
            onSuccess()
        }
        if (needMore) {
            dataEventBus.networkBus.saChatMessageIdListLoaded.run {
                setData(idListResponseData)
                post()
            }
        }
    }
}
