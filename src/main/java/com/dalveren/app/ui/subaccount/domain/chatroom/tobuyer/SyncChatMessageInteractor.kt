/*
 * Resolves a page of message ids for one conversation through ChatRequestQueues. fetchMessageIds
 * looks up the conversation's name, sends the id request and waits up to 15 seconds for its reply.
 * If that reply carries a non-blank request id, a second wait of up to 15 seconds on that id must
 * also end in Success before the ids are returned, so a call can block for about 30 seconds. A
 * missing reply, a non-Success reply, a null value or any thrown error all become the single
 * Failure object.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.network.util.ChatRequestQueues
import com.dalveren.app.network.util.QueryResult
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.TimeUnit

/**
 * Fetches the message ids of one conversation while blocking the calling thread. The result comes
 * back from sync, and onResult publishes nothing.
 */
class SyncChatMessageInteractor(
        eventBus: NetworkEventBus,
        private val convExtIdStore: ConversationTitleResolver
) :
        BaseSingleResultInteractor<
                SyncChatMessageInteractor.SyncChatMessageParams,
                SyncChatMessageInteractor.SyncChatMessageResult>(eventBus) {

    class SyncChatMessageParams(
            val conversationId: Long,
            val accountId: Int,
            val lastMessageId: Long,
            val type: SyncType,
            val count: Int
    ) :
            BaseSingleResultInteractor.SingleRequest(
                    "SAToBuyerSyncChatMessageInteractor",
                    "SAToBuyerSyncChatMessageInteractor",
                    0,
                    false
            )

    /**
     * Success compares by its id list, so two results with equal lists are equal; Failure is an
     * object and so has a single instance.
     */
    sealed class SyncChatMessageResult {
        class SyncChatMessageSuccess(val messageIds: List<Long>) : SyncChatMessageResult() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SyncChatMessageSuccess) return false

                if (messageIds != other.messageIds) return false

                return true
            }

            override fun hashCode(): Int {
                return messageIds.hashCode()
            }

            override fun toString(): String {
                return "Success(messageIds=$messageIds)"
            }
        }

        object SyncChatMessageFailure : SyncChatMessageResult()
    }

    fun sync(
            conversationId: Long,
            accountId: Int,
            lastMessageId: Long,
            type: SyncType,
            count: Int
    ): SyncChatMessageResult {
        // executeSync gives null when the work threw; that is a failed sync.
        return executeSync(SyncChatMessageParams(conversationId, accountId, lastMessageId, type, count))
            ?: SyncChatMessageResult.SyncChatMessageFailure
    }

    /**
     * The ids returned always come from the first response; the follow-up only has to succeed.
     */
    override fun doInBackground(data: SyncChatMessageParams): SyncChatMessageResult {
        try {
            // init request
            val initialResponse = fetchMessageIds(data) ?: return SyncChatMessageResult.SyncChatMessageFailure
            // A reply that is not a Success, such as an error result, ends the sync here without
            // retrying.
            val resp = initialResponse as? QueryResult.Success ?: return SyncChatMessageResult.SyncChatMessageFailure
            val respValue = resp.value ?: return SyncChatMessageResult.SyncChatMessageFailure
            val requestId = respValue.requestId
            // Both null and blank ids count as "no follow-up": for example, a requestId of ""
            // returns the first response's msgIds at once.
            if (requestId.isNullOrBlank()) {
                return SyncChatMessageResult.SyncChatMessageSuccess(respValue.msgIds)
            }
            // a follow-up request id has to complete successfully before the ids are used
            if (pollByRequestId(requestId) !is QueryResult.Success) {
                return SyncChatMessageResult.SyncChatMessageFailure
            }
            // The follow-up's payload is not read; only its Success type matters.
            return SyncChatMessageResult.SyncChatMessageSuccess(respValue.msgIds)
        } catch (e: Throwable) {
            Logger2.logError(e)
            return SyncChatMessageResult.SyncChatMessageFailure
        }
    }

    /**
     * Waits up to 15 seconds for whatever is delivered under requestId; the cast checks only
     * QueryResult, not its type argument.
     */
    private fun pollByRequestId(
            requestId: String
    ): QueryResult<Any?>? {
        return ChatRequestQueues
                .awaitRequestResult(requestId).poll(15, TimeUnit.SECONDS)
                        as QueryResult<Any?>?
    }

    private fun fetchMessageIds(data: SyncChatMessageParams): QueryResult<ChatMsgSyncJob.GetMsgIdsResponse>? {
        // The conversation name is looked up by account id and conversation id and sent along with
        // the request.
        val convExtId = convExtIdStore.getConversationName(data.accountId, data.conversationId)
        return ChatRequestQueues.requestChatMessageIds(
                data.accountId,
                data.conversationId,
                data.lastMessageId,
                data.type.toRequestType(),
                data.count,
                convExtId,
                false
        ).poll(15, TimeUnit.SECONDS)
                    as QueryResult<ChatMsgSyncJob.GetMsgIdsResponse>?
    }

    /**
     * The mapping is one to one, and because the when is exhaustive, a new SyncType constant will
     * not compile until it is mapped here.
     */
    private fun SyncType.toRequestType(): GetChatMessageIdsRequest.Type {
        return when (this) {
            SyncType.NEWER_ONLY -> GetChatMessageIdsRequest.Type.NEWER_ONLY
            SyncType.NEWER_AND_OLDER -> GetChatMessageIdsRequest.Type.NEWER_AND_OLDER
            SyncType.OLDER_ONLY -> GetChatMessageIdsRequest.Type.OLDER_ONLY
        }
    }

    /**
     * Callers receive the result as the return value of sync instead of through an event.
     */
    override fun onResult(result: SyncChatMessageResult) {
    }
}
