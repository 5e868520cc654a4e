/*
 * Deletes a stored chat message, looked up by business id and request id, and then refreshes the
 * preview of the conversation it belonged to. deleteMessage packs its arguments into DeleteParams
 * and passes them to the base class's execute, which leads to doInBackground; the returned result
 * then reaches onResult. Only a successful delete fires SA_CHAT_MESSAGE_CONTENT_CHANGED, and the
 * event carries the caller's presenterId.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.util.NetworkEventBus

class DeleteChatMessageInteractor(
    eventBus: NetworkEventBus,
    private val messageStore: ChatMessageStoreRouter,
    private val msgPreviewHelper: SAConversationHelper
) : BaseSingleResultInteractor<DeleteChatMessageInteractor.DeleteParams, DeleteChatMessageInteractor.DeleteResult>(eventBus) {

    override fun onResult(result: DeleteResult) {
        when (result) {
            is DeleteResult.DeleteSuccess -> {
                eventBus.getEvents().SA_CHAT_MESSAGE_CONTENT_CHANGED.let {
                    it.setData(SAChatMessageContentChangedData(result.presenterId, false))
                    it.fire()
                }
            }
            DeleteResult.DeleteNotFound -> Unit
        }
    }

    fun deleteMessage(
        bizId: Int,
        requestId: String,
        presenterId: Int
    ) {
        execute(DeleteParams(bizId, requestId, presenterId))
    }

    override fun doInBackground(parsedData: DeleteParams): DeleteResult {
        // A blank id such as "  " returns DeleteNotFound at once, without touching the store.
        if (parsedData.requestId.isBlank()) return DeleteResult.DeleteNotFound
        val message = messageStore.getMessageByReqId(parsedData.bizId, parsedData.requestId)
            ?: return DeleteResult.DeleteNotFound
        messageStore.deleteMessage(message)
        // Runs after deleteMessage, so the refresh no longer reads the record.
        msgPreviewHelper.refreshConversation(parsedData.bizId, message.getConvId())
        // The presenterId is taken from the params so that onResult can put it in the event.
        return DeleteResult.DeleteSuccess(parsedData.presenterId)
    }

    /**
     * Because the class is sealed, the when in onResult covers both cases without an else branch.
     */
    sealed class DeleteResult {
        class DeleteSuccess(val presenterId: Int) : DeleteResult()
        object DeleteNotFound : DeleteResult()
    }

    class DeleteParams(
        val bizId: Int,
        val requestId: String,
        val presenterId: Int
    ) : BaseSingleResultInteractor.SingleRequest("SAToAgentDeleteChatMessageInteractor", "SAToAgentDeleteChatMessageInteractor", 0, false)
}
