package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.domain.interactor.base.InteractorResult
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ClearConversationRequest
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.logging.Logger2

/**
 * The chat list's delete action: the server clears the conversation, then its stored chat row and
 * messages go. The list gets the outcome as CLEAR_CONVERSATION_RESULT (success, or the server's
 * error code and message; a failed call is an error without a code), which ends its progress.
 */
class ClearConversationInteractor(
    eventBus: NetworkEventBus,
    private val chatApi: ChatApi,
    private val pChatStore: PChatStore,
    private val chatStore: ChatStore
) : BaseSingleResultInteractor<ClearConversationInteractor.Params, InteractorResult<Unit>>(eventBus) {

    /** [position] is the list row the conversation stood at; the list reloads as a whole. */
    fun clearConversation(conversationId: Long, position: Int) {
        execute(Params(conversationId, position))
    }

    override fun doInBackground(data: Params): InteractorResult<Unit> {
        val response = try {
            chatApi.clearConversation(ClearConversationRequest(data.conversationId.toString())).execute().body()
        } catch (e: Exception) {
            Logger2.d(e)
            return InteractorResult.Error(e)
        }
        if (response == null || !response.isSuccess) {
            return InteractorResult.Error(errorCode = response?.errorCode ?: 0, errorMsg = response?.errorMsg)
        }
        pChatStore.removeChat(data.conversationId)
        chatStore.removeChatMessages(data.conversationId)
        return InteractorResult.Success(Unit)
    }

    override fun onResult(result: InteractorResult<Unit>) {
        eventBus.post("CLEAR_CONVERSATION_RESULT", result)
    }

    class Params(val conversationId: Long, val position: Int) :
        BaseSingleResultInteractor.SingleRequest("ClearConversationInteractor_$conversationId", "ClearConversationInteractor", 0, false)
}
