package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.data.utils.ChatProtocolParser
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerConversationStore
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ResponseCommon

class BuyerSendChatProcessor internal constructor(
    private val eventBus: NetworkEventBus,
    private val messageStore: SAToBuyerChatMessageStore,
    private val chatStore: SAToBuyerConversationStore,
    private val msgPreviewHelper: SAConversationHelper,
    private val syncLatestConversationInteractor: ResetConversationsInteractor
) {

    private fun finishJob(response: ResponseCommon) {
        TransientCache.getInstance().removeJobCallback(response.requestid)?.onSuccess()
    }

    private fun postMessageEvent(chatMessage: BuyerChatMessage) {
        eventBus.networkBus.chatMessageChannel.run {
            val message: ChatMessage = SubAccountMessageParser.parse(chatMessage)
            b(message)
            a()
        }
    }

    fun handleResponse(response: ResponseCommon) {
        // A msgid that is already stored means this reply was processed before, so only the job is
        // completed.
        if (!messageStore.hasMessage(response.msgid)) {
            messageStore.getMessageByRequestId(response.requestid)?.run {
                // A send flagged with the cancel-order warning is hidden locally with status 2. It
                // keeps its request id and local timestamp instead of taking the server values.
                if (ChatProtocolParser.parseChatSendOption(chatSendOption).comply_cancelorder_warning == true) {
                    invisibleLocal = true
                    status = 2
                } else {
                    messageId = response.msgid
                    // Clearing the request id stops later replies with the same id from matching
                    // this message again.
                    requestId = ""
                    status = 0
                    timestamp = response.timestamp
                    opt = DataMapper.unboxInt(response.msg_opt)
                }
                messageStore.updateMessage(this)
                chatStore.getConversation(convId)?.also {
                    msgPreviewHelper.applyLatestMessage(it, false)
                    // Every message here was sent by this account, so maxOptionHideTime always
                    // follows its timestamp, scaled by 1000 (12 becomes 12000).
                    it.maxOptionHideTime = timestamp * 1000L
                    chatStore.saveConversation(it)
                } ?: syncLatestConversationInteractor.requestReset()
                postMessageEvent(this)
            }
        }
        // Completes the job even when no local message matched the request id.
        finishJob(response)
    }
}
