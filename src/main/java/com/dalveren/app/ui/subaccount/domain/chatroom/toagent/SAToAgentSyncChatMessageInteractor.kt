/*
 * Fetches message ids for a conversation and returns them to the caller instead of publishing
 * them. syncChatMessages passes Params to executeSync. doInBackground then queues a message-id
 * request and waits up to 15 seconds for its response. When that response carries a request key,
 * it waits up to another 15 seconds for the keyed result. Timeouts, non-success results and
 * exceptions all become Empty, so callers cannot tell them apart.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob.GetMsgIdsResponse
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.network.util.ChatRequestQueues
import com.dalveren.app.network.util.QueryResult
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source.SyncType
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.TimeUnit

class SAToAgentSyncChatMessageInteractor(
    eventBus: NetworkEventBus,
) : BaseSingleResultInteractor<SAToAgentSyncChatMessageInteractor.Params, SAToAgentSyncChatMessageInteractor.Result>(
    eventBus,
) {

    override fun doInBackground(data: Params): Result {
        return try {
            val queryResult = data.pollMessageIdsResponse()
            // A null poll result or any non-Success result ends the run with Empty.
            val response = (queryResult as? QueryResult.Success<GetMsgIdsResponse>)?.value ?: return Result.Empty
            // 有请求 key 时需等待其结果成功
            val requestKey = response.requestId
            // The ids are returned only after the keyed result also succeeds; a null or blank key
            // skips this second wait.
            if (!requestKey.isNullOrBlank() && requestKey.pollResponseByKey() !is QueryResult.Success<*>) {
                return Result.Empty
            }
            Result.Success(messageIds = response.msgIds)
        } catch (throwable: Throwable) {
            Logger2.d(throwable)
            Result.Empty
        }
    }

    private fun Params.pollMessageIdsResponse(): QueryResult<GetMsgIdsResponse>? {
        return ChatRequestQueues.requestChatMessageIds(
            messageCount,
            conversationId,
            messageId,
            syncType.toRequestType(),
            presenterId,
            null,
            false,
        ).poll(15L, TimeUnit.SECONDS)
    }

    private fun String.pollResponseByKey(): QueryResult<Any?>? {
        return ChatRequestQueues.awaitRequestResult(this).poll(15L, TimeUnit.SECONDS)
    }

    /**
     * Nothing is published here; results reach callers only through the return value of
     * syncChatMessages.
     */
    override fun onResult(result: Result) {
        // do nothing
    }

    fun syncChatMessages(
        conversationId: Long,
        messageCount: Int,
        messageId: Long,
        syncType: SyncType,
        presenterId: Int,
    ): Result {
        // A null from executeSync is turned into Empty, so this method never returns null.
        return executeSync(
            Params(
                conversationId = conversationId,
                messageCount = messageCount,
                messageId = messageId,
                syncType = syncType,
                presenterId = presenterId,
            ),
        ) ?: Result.Empty
    }

    private fun SyncType.toRequestType(): GetChatMessageIdsRequest.Type {
        // The when is an exhaustive expression, so a new SyncType value will not compile until it
        // is mapped here.
        return when (this) {
            SyncType.NEWER_ONLY -> GetChatMessageIdsRequest.Type.NEWER_ONLY
            SyncType.OLDER_ONLY -> GetChatMessageIdsRequest.Type.OLDER_ONLY
            SyncType.NEWER_AND_OLDER -> GetChatMessageIdsRequest.Type.NEWER_AND_OLDER
        }
    }

    class Params(
        val conversationId: Long,
        val messageCount: Int,
        val messageId: Long,
        val syncType: SyncType,
        val presenterId: Int,
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAToAgentSyncChatMessageInteractor",
        "SAToAgentSyncChatMessageInteractor",
        0,
        false,
    )

    sealed class Result {
        data class Success(val messageIds: List<Long>) : Result()

        object Empty : Result()
    }
}
