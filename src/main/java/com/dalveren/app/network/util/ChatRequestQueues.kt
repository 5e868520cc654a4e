/*
 * Starts requests and returns a queue of capacity one that receives the outcome. A queue-backed
 * callback is stored in TransientCache under the request id, and the caller takes the QueryResult
 * from the queue.
 */
package com.dalveren.app.network.util

import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob.GetMsgIdsResponse
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import java.util.concurrent.ArrayBlockingQueue

object ChatRequestQueues {

    fun requestChatMessageIds(
        bizId: Int,
        userId: Long,
        conversationId : Long,
        type: GetChatMessageIdsRequest.Type,
        limit : Int,
        cursor: String?,
        around : Boolean
    ): ArrayBlockingQueue<QueryResult<GetMsgIdsResponse>>{
        val request = GetChatMessageIdsRequest()
        val queue = ArrayBlockingQueue<QueryResult<GetMsgIdsResponse>>(1)
        // The callback is keyed by this request instance's id, so the parameters must be set on
        // the same instance below.
        TransientCache.getInstance().putJobCallback(request.requestInfo.requestId, ChatIdsQueueCallback(queue))
        request.setBizConversation(bizId, userId, conversationId, type, limit, cursor, around)
        return queue
    }

    /**
     * For requests the caller has already built. Only the id is needed, and success delivers a
     * null value.
     */
    fun awaitRequestResult(requestId: String): ArrayBlockingQueue<QueryResult<Any?>> {
        val queue = ArrayBlockingQueue<QueryResult<Any?>>(1)
        TransientCache.getInstance().putJobCallback(requestId, QueueingJobCallback(queue))
        return queue
    }
}
