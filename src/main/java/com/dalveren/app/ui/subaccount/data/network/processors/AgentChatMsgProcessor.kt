package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore
import com.dalveren.app.ui.subaccount.domain.data.DbMessageMapper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ResponseChatMsg

class AgentChatMsgProcessor internal constructor(
    private val dataEventBus: NetworkEventBus,
    private val chatMessageStore: SAToAgentChatMessageStore
) {

    private fun finishRequest(
        requestId: String,
        allMessages: List<AgentChatMessage>,
        needMore: Boolean
    ) {
        // The job callback completes before the saved-data event, and that event is sent only when
        // the request asked for more.
        TransientCache.getInstance().removeJobCallback(requestId)?.onSuccess()
        if (needMore) {
            dataEventBus.networkBus.saChatSavedChannel.run {
                b(SAChatMessageSavedData(allMessages))
                a()
            }
        }
    }

    /**
     * Every returned message is published, but only those not yet stored are saved, so fetching
     * the same messages again never writes duplicates.
     */
    fun handleResponse(response: ResponseChatMsg, request: GetChatMsgRequest) {
        val needMore = request.isNeedMore
        val messagesToBeSaved = mutableListOf<AgentChatMessage>()
        val allMessages = mutableListOf<AgentChatMessage>()
        response.msg?.forEach { chatMsg: ChatMsg ->
            val message = AgentChatMessage().apply {
                DbMessageMapper.bindFromProto(chatMsg, this)
            }
            allMessages += message
            // A message with a null msgid goes into allMessages but is never saved.
            chatMsg.msgid?.takeUnless(chatMessageStore::existsMessage)?.let {
                messagesToBeSaved += message
            }
        }
        chatMessageStore.updateMessages(messagesToBeSaved)
        finishRequest(response.requestid, allMessages, needMore)
    }
}
