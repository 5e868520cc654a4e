/*
 * Builds one text chat message from a string and announces it on LOCAL_SEND_RESULT, which the
 * product interactor in this package also posts to. send packs its arguments into a Request for
 * execute. doInBackground fills content and type through the helper's builder callback and parses
 * the result. onResult maps that outcome to a ChatLoadResult for presenterId.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.shop.ChatTextInfo

/** The event the buyer room takes its own sent messages (or a send failure) from. */
const val LOCAL_SEND_RESULT = "SA_CHAT_LOCAL_SEND_RESULT"

/**
 * Builds one text chat message through the helper and reports either it or a failure on
 * SA_CHAT_LOCAL_SEND_RESULT for presenterId.
 */
class SAToBuyerSendTextChatInteractor(
        eventBus: NetworkEventBus,
        private val sendMessageHelper: SAToBuyerSendChatHelper
) : BaseSingleResultInteractor<SAToBuyerSendTextChatInteractor.Request,
        SAToBuyerSendTextChatInteractor.Result>(eventBus) {

    fun send(
        bizId: Int,
        convId: Long,
        text: String?,
        intention: ChatIntention,
        entryPoint: Int,
        presenterId: Int
    ) {
        // A null text ends the call with no request and no event, so the caller hears nothing
        // back; an empty string still goes through.
        if (text == null) return
        val request = Request(bizId, convId, text, intention, entryPoint, presenterId)
        execute(request)
    }

    override fun doInBackground(data: Request): Result {
        // The helper may return null, in which case nothing is parsed and the result becomes
        // Failed.
        val buyerChatMessage = sendMessageHelper.createSendableMessage(
                bizId = data.bizId,
                convId = data.convId,
                intention = data.intention,
                entryPoint = data.entryPoint
        ) { chatMessage ->
            chatMessage.content = ChatTextInfo.Builder()
                    .text(data.text)
                    .build()
                    .toByteArray()
            // text message type
            chatMessage.type = 0
        }

        val message = buyerChatMessage?.let { SubAccountMessageParser.parse(it) }
        return if (message == null) Result.Failed(data.presenterId)
        else Result.Success(data.presenterId, listOf(message))
    }

    /**
     * Unlike the product interactor, the failure here is a Position holding only presenterId, with
     * no error string resource.
     */
    override fun onResult(result: Result) {
        val safeResult = when (result) {
            is Result.Success -> ChatLoadResult.Messages(result.presenterId, result.chatMessages)
            is Result.Failed -> ChatLoadResult.Position(result.presenterId)
        }
        eventBus.post(LOCAL_SEND_RESULT, safeResult)
    }

    /**
     * text is non-null here because send filters out null before building the Request; the serial
     * name is chosen per bizId as in the product request.
     */
    class Request(
            val bizId: Int,
            val convId: Long,
            val text: String,
            val intention: ChatIntention,
            val entryPoint: Int,
            val presenterId: Int
    ) : BaseSingleResultInteractor.SingleRequest(
            "SAToBuyerSendTextChatInteractor",
            MessageSerialNames.getSerialName(bizId),
            0,
            false
    )

    sealed class Result {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) : Result()
        data class Failed(val presenterId: Int) : Result()
    }
}
