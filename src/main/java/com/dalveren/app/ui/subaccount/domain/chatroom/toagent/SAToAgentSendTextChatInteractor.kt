/*
 * Sends a plain text chat message from a sub-account to an agent and reports the outcome on the
 * event bus. sendText wraps its arguments in SendTextParams and hands them to the base class's
 * execute. doInBackground then builds and sends the message through ToAgentSendMessageHelper, and
 * onResult posts the outcome as a ChatLoadResult under LOCAL_SEND_RESULT.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.LOCAL_SEND_RESULT
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.shop.ChatTextInfo

class SAToAgentSendTextChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMessageHelper: ToAgentSendMessageHelper
) :
    BaseSingleResultInteractor<SAToAgentSendTextChatInteractor.SendTextParams, SAToAgentSendTextChatInteractor.SendTextResult>(
        eventBus
    ) {

    fun sendText(
        serialId: Int,
        conversationId: Long,
        text: String?,
        presenterId: Int,
        sourceType: Int
    ) {
        // A null text starts no work, so no send result is posted for that call either.
        text?.run {
            execute(
                SendTextParams(
                    serialId,
                    conversationId,
                    this,
                    presenterId,
                    sourceType
                )
            )
        }
    }

    override fun doInBackground(data: SendTextParams): SendTextResult {
        // The lambda fills in the new message: its content is the text encoded as ChatTextInfo
        // bytes, and its type is set to 0.
        val dbMsg = sendMessageHelper.createAndSendMessage(
            data.messageSerialId,
            data.conversationId,
            data.sourceType
        ) { msg ->
            msg.content = ChatTextInfo.Builder().text(data.text).build().toByteArray()
            msg.type = 0
        }
        // A null from the helper becomes Failed, so the caller still gets a result that carries
        // its presenterId.
        if (dbMsg == null) {
            return SendTextResult.Failed(data.presenterId)
        }
        // The single stored message is parsed into a one-item list for the ChatLoadResult.Messages
        // event.
        return SendTextResult.Success(
            data.presenterId,
            listOf(MessageParserRegistry.parse(dbMsg))
        )
    }

    override fun onResult(result: SendTextResult) {
        // Success and failure go to the room's send-result event. Listeners tell them apart by
        // the ChatLoadResult subtype and route them by presenterId.
        val action = when (result) {
            is SendTextResult.Success -> ChatLoadResult.Messages(
                result.presenterId,
                result.chatMessages
            )
            is SendTextResult.Failed -> ChatLoadResult.Position(result.presenterId)
        }
        eventBus.post(LOCAL_SEND_RESULT, action)
    }

    /**
     * The request's second name comes from MessageSerialNames for the given serial id, while the
     * first is the fixed interactor name.
     */
    class SendTextParams(
        val messageSerialId: Int,
        val conversationId: Long,
        val text: String,
        val presenterId: Int,
        val sourceType: Int
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAToAgentSendTextChatInteractor",
        MessageSerialNames.getSerialName(messageSerialId),
        0,
        false
    )

    sealed class SendTextResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            SendTextResult()

        data class Failed(val presenterId: Int) : SendTextResult()
    }
}
