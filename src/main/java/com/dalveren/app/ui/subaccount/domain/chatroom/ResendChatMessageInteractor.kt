/*
 * Resends a chat message that is already stored under a request id and reports success through the
 * event bus. resend wraps its arguments in a ResendRequest and passes it to the base class's
 * execute. doInBackground chooses a helper by the numeric type, parses the helper's reply and
 * builds a ResendResult. onResult receives that result type and fires chatMessageContentChanged
 * only for a success, keyed by the local message id.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.util.NetworkEventBus

class ResendChatMessageInteractor(
    eventBus: NetworkEventBus,
    private val toBuyerSendMessageHelper: SAToBuyerSendChatHelper,
    private val toAgentSendMessageHelper: ToAgentSendMessageHelper,
) : BaseSingleResultInteractor<ResendChatMessageInteractor.ResendRequest, ResendChatMessageInteractor.ResendResult>(eventBus) {

    /**
     * The serial name given to the base request comes from type through MessageSerialNames, so
     * requests of different types get different serial names.
     */
    class ResendRequest(
        val type: Int,
        val requestId: String,
        val localMessageId: Int,
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAToAgentResendChatMessageInteractor",
        MessageSerialNames.getSerialName(type),
        0,
        false
    )

    /**
     * messageId holds the caller's local message id in both outcomes, never an id taken from the
     * server reply.
     */
    sealed class ResendResult(val messageId: Int) {
        class ResendSuccess(
            messageId: Int,
            message: ChatMessage
        ) : ResendResult(messageId)
        class ResendFailure(messageId: Int) : ResendResult(messageId)
    }

    /**
     * Failures fire no event, so listeners only learn of resends that went through.
     */
    override fun onResult(result: ResendResult) {
        if (result is ResendResult.ResendSuccess) {
            with(eventBus.events().chatMessageContentChanged) {
                setData(SAChatMessageContentChangedData(result.messageId, false))
                fire()
            }
        }
    }

    fun resend(type: Int, requestId: String, localMessageId: Int) {
        this.execute(ResendRequest(type, requestId, localMessageId))
    }

    override fun doInBackground(data: ResendRequest): ResendResult {
        // This one failure object is built up front and returned by every path that fails.
        val resendFailed = ResendResult.ResendFailure(data.localMessageId)
        // A blank id such as "" or "  " fails at once, and neither helper is called.
        if (data.requestId.isBlank()) return resendFailed

        // Type 2 goes through the buyer helper and SubAccountMessageParser, type 3 through the
        // agent helper and MessageParserRegistry, and any other type fails. A null reply from
        // either helper also ends in resendFailed.
        return when (data.type) {
            2 -> {
                toBuyerSendMessageHelper.resendMessage(data.requestId)?.let {
                    val replyMessage = SubAccountMessageParser.parse(it)
                    ResendResult.ResendSuccess(data.localMessageId, replyMessage)
                } ?: resendFailed
            }
            3 -> {
                toAgentSendMessageHelper.resendMessage(data.requestId)?.let {
                    val replyMessage = MessageParserRegistry.parse(it)
                    ResendResult.ResendSuccess(data.localMessageId, replyMessage)
                } ?: resendFailed
            }
            else -> resendFailed
        }
    }
}
