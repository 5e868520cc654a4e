package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.SAToAgentConversationStore
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ResponseCommon

class AgentSendChatResponseProcessor internal constructor(
    private val eventBus: NetworkEventBus,
    private val messageStore: SAToAgentChatMessageStore,
    private val chatStore: SAToAgentConversationStore,
    private val msgPreviewHelper: SAConversationHelper,
    private val syncLatestConversationInteractor: ResetConversationsInteractor
) {

    private fun postMessageEvent(chatMessage: AgentChatMessage) {
        eventBus.networkBus.chatMessageChannel.run {
            val message: ChatMessage = MessageParserRegistry.parse(chatMessage)
            b(message)
            a()
        }
    }

    /**
     * Matches the server reply to the local message by request id. A msgid that is already stored
     * means this reply was handled before, so only the job is completed.
     */
    fun handleResponse(response: ResponseCommon) {
        if (!messageStore.existsMessage(response.msgid)) {
            messageStore.getMessageByRequestId(response.requestid)?.run {
                messageId = response.msgid
                // Clearing the request id stops a later reply with the same id from matching this
                // message again.
                requestId = ""
                status = 0
                timestamp = response.timestamp
                opt = DataMapper.unboxInt(
                    response.msg_opt
                )
                messageStore.updateMessage(this)
                chatStore.getConversation(convId)?.also {
                    msgPreviewHelper.applyLatestMessage(it)
                } ?: syncLatestConversationInteractor.requestReset()
                postMessageEvent(this)
            }
        }
        // Runs on every path, including when no local message matched the request id.
        TransientCache.getInstance().removeJobCallback(response.requestid)?.onSuccess()
    }
}
