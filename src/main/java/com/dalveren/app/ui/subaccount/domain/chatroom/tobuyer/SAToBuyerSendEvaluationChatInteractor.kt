/*
 * Sends an evaluation card (message type 8) to a buyer and waits for the server's answer.
 * sendEvaluation packs its arguments into SendEvaluationParams for the base class's execute.
 * doInBackground resolves the conversation name and has the send helper create the stored message.
 * It then builds a ChatMsgRequest keyed by that message's request id and blocks on
 * ChatRequestQueues for up to 30 seconds. onResult posts the resulting Success or Failed object
 * unchanged.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.network.util.ChatRequestQueues
import com.dalveren.app.network.util.QueryResult
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.TimeUnit

class SAToBuyerSendEvaluationChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMessageHelper: SAToBuyerSendChatHelper,
    private val convExtIdStore: ConversationTitleResolver
) : BaseSingleResultInteractor<SAToBuyerSendEvaluationChatInteractor.SendEvaluationParams, SAToBuyerSendEvaluationChatInteractor.SendEvaluationResult>(eventBus) {

    class SendEvaluationParams(
        val shopId: Int,
        val conversationId: Long,
        val intention: ChatIntention,
        val messageType: Int,
        val presenterId: Int
    ) : SingleRequest(
        "SAToBuyerSendEvaluationChatInteractor",
        MessageSerialNames.getSerialName(shopId),
        0,
        false
    )

    /**
     * presenterId sits on the base class so a listener can read it without checking which outcome
     * arrived.
     */
    sealed class SendEvaluationResult(val presenterId: Int) {
        class Success(presenterId: Int) : SendEvaluationResult(presenterId)
        class Failed(presenterId: Int, val errorCode: Int) : SendEvaluationResult(presenterId)
    }

    /**
     * The result object is posted as is under a fixed key, with no conversion into a
     * ChatLoadResult.
     */
    override fun onResult(result: SendEvaluationResult) {
        eventBus.post("SA_TO_BUYER_SEND_EVALUATION_CARD_RESULT", result)
    }

    override fun doInBackground(data: SendEvaluationParams): SendEvaluationResult {
        // Without a conversation name nothing is created or sent, and the failure code is -1.
        val convExtId = convExtIdStore.getConversationName(data.shopId, data.conversationId)
            ?: return SendEvaluationResult.Failed(data.presenterId, -1)

        val dbMessage = sendMessageHelper.createMessage(
            data.shopId,
            data.conversationId,
            data.intention,
            data.messageType
        ) { chatMessage ->
            chatMessage.type = 8
        }

        return try {
            // The request's id is the key awaited below, so the same request object must be used
            // for both. It is the stored message's request id, so the answer marks that message sent.
            val sendChatRequest = ChatMsgRequest(RequestId(dbMessage?.requestId))
            sendChatRequest.setSubaccountItem(dbMessage, convExtId)

            // Wait up to 30 seconds for the server's answer to this request
            val result = ChatRequestQueues
                .awaitRequestResult(sendChatRequest.id.asString())
                .poll(30, TimeUnit.SECONDS)
            // Any result other than Success is a failure. If it is a QueryResult.Failure its
            // errorCode is kept, so a Failure with errorCode 5 gives Failed(presenterId, 5). A
            // null or any other value gives -1.
            if (result is QueryResult.Success) {
                SendEvaluationResult.Success(data.presenterId)
            } else {
                SendEvaluationResult.Failed(
                    data.presenterId,
                    (result as? QueryResult.Failure)?.data?.errorCode ?: -1
                )
            }
        } catch (throwable: Throwable) {
            Logger2.d(throwable)
            SendEvaluationResult.Failed(data.presenterId, -1)
        }
    }

    fun sendEvaluation(
        shopId: Int,
        conversationId: Long,
        intention: ChatIntention,
        messageType: Int,
        presenterId: Int
    ) {
        execute(
            SendEvaluationParams(
                shopId,
                conversationId,
                intention,
                messageType,
                presenterId
            )
        )
    }
}
