/*
 * Turns the result of a chat message id sync job into one QueryResult placed on a queue, where the
 * caller waits for it.
 */
package com.dalveren.app.network.util

import com.dalveren.app.network.processors.chat.ChatMsgSyncJob
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob.GetMsgIdsResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import java.util.concurrent.ArrayBlockingQueue

class ChatIdsQueueCallback(
    private val queue: ArrayBlockingQueue<QueryResult<GetMsgIdsResponse>>
): ChatMsgSyncJob() {

    override fun onError(data: ResponseCommonData) {
        queue.add(QueryResult.Failure(data))
    }

    override fun onSuccess() {
        // response is inherited from ChatMsgSyncJob and is read at the moment onSuccess runs.
        queue.add(QueryResult.Success(response))
    }
}
