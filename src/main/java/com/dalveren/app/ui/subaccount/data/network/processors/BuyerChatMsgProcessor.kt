package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.SAChatMessageSavedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.domain.data.SAMessageMapper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ResponseChatMsg

class BuyerChatMsgProcessor internal constructor(
    private val dataEventBus: NetworkEventBus,
    private val chatMessageStore: SAToBuyerChatMessageStore
) {

    private fun finishRequest(
        requestId: String,
        allMessages: List<BuyerChatMessage>,
        needMore: Boolean
    ) {
        // The job completes before the event, and the event is sent only when more was requested.
        TransientCache.getInstance().removeJobCallback(requestId)?.onSuccess()
        if (needMore) {
            dataEventBus.networkBus.saChatSavedChannel.run {
                b(SAChatMessageSavedData(allMessages))
                a()
            }
        }
    }

    /**
     * Every returned message is published, but only those not yet stored are saved. A null message
     * list saves nothing and publishes an empty list.
     */
    fun handleResponse(response: ResponseChatMsg, request: GetChatMsgRequest) {
        val needMore = request.isNeedMore
        val messagesToBeSaved = mutableListOf<BuyerChatMessage>()
        val allMessages = mutableListOf<BuyerChatMessage>()
        response.msg?.forEach { chatMsg: ChatMsg ->
            val message = BuyerChatMessage().apply {
                SAMessageMapper.bindFromProto(chatMsg, this)
            }
            allMessages += message
            // A message with a null msgid is published but never saved.
            chatMsg.msgid?.takeUnless(chatMessageStore::hasMessage)?.let { messagesToBeSaved += message }
        }
        chatMessageStore.updateMessages(messagesToBeSaved)
        finishRequest(response.requestid, allMessages, needMore)
    }
}
