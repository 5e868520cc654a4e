/*
 * Decides whether a chat view can jump to a given message and reports the answer on the
 * `checkMessageJumpResult` channel. A message already in `ChatStore` is jumpable at once.
 * Otherwise the background run registers a `MessageIdsCallback` in `TransientCache` under the
 * request id. It then waits up to 3 seconds on a one-slot queue that the callback fills. The
 * message counts as jumpable only if the returned id list contains it.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.processors.chat.ChatMsgSyncJob
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.GetChatMessageIdsRequest
import com.dalveren.app.util.NetworkEventBus
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

class CheckMessageJumpInteractor(
    eventBus: NetworkEventBus,
    private val chatStore: ChatStore
) :
    BaseSingleResultInteractor<CheckMessageJumpInteractor.Params2,
            CheckMessageJumpInteractor.JumpResult>(eventBus) {

    fun checkMessageJump(messageId: Long, toUserId: Int, presenterId: Long) {
        execute(Params2(messageId, toUserId, presenterId))
    }

    @Throws(InterruptedException::class)
    override fun doInBackground(data: Params2): JumpResult {
        // The local store is checked first, so known messages never touch the network or the wait
        // below.
        return if (!chatStore.hasMessage(data.messageId)) {
            val request = GetChatMessageIdsRequest()
            // Capacity one is enough because each callback path adds exactly one item, which the
            // single `poll` below takes.
            val queue = ArrayBlockingQueue<Any>(1)
            TransientCache.getInstance()
                .putJobCallback(
                    request.requestId.id,
                    MessageIdsCallback(queue)
                )
            request.setUserCursor(data.toUserId, data.messageId, GetChatMessageIdsRequest.Type.NEWER_AND_OLDER, 20)
            // Wait for the callback; anything other than a message id response counts as no answer
            val response = queue.poll(3000, TimeUnit.MILLISECONDS) as? ChatMsgSyncJob.GetMsgIdsResponse
            // A null here covers both a 3-second timeout and an error placeholder, since `Any()`
            // fails the cast; an error therefore also reports `timedOut = true`.
            response?.run {
                JumpResult(
                    messageIds.contains(data.messageId),
                    data.messageId,
                    timedOut = false,
                    data.presenterId
                )
            } ?: JumpResult(
                false,
                data.messageId,
                timedOut = true,
                data.presenterId
            )
        } else {
            JumpResult(
                true,
                data.messageId,
                timedOut = false,
                data.presenterId
            )
        }
    }

    override fun onResult(result: JumpResult) {
        eventBus.networkBus.checkMessageJumpResult.run {
            send(result)
            unsubscribeAll()
        }
    }

    class Params2(val messageId: Long, val toUserId: Int, val presenterId: Long) :
        SingleRequest("CheckMessageJumpInteractor", "CheckMessageJumpInteractor", 0, false) {
        /**
         * Equality and hash use exactly the three ids, so two requests with the same message, user
         * and presenter compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params2) return false

            if (messageId != other.messageId) return false
            if (toUserId != other.toUserId) return false
            if (presenterId != other.presenterId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = messageId.hashCode()
            result = 31 * result + toUserId
            result = 31 * result + presenterId.hashCode()
            return result
        }

        override fun toString(): String {
            return "Data(messageId=$messageId, toUserId=$toUserId, presenterId=$presenterId)"
        }
    }


    /**
     * `canJump` is false whenever `timedOut` is true; `presenterId` is passed through unchanged so
     * the receiver can tell which caller asked.
     */
    class JumpResult(val canJump: Boolean, val messageId: Long, val timedOut: Boolean, val presenterId: Long)

    internal class MessageIdsCallback(private val queue: ArrayBlockingQueue<Any>) :
        ChatMsgSyncJob() {

        override fun onSuccess() {
            // A null response still pushes a placeholder, so the waiting thread wakes at once
            // instead of waiting out the full 3 seconds.
            queue.add(response ?: Any())
        }

        override fun onError(errorResponse: ResponseCommonData?) {
            queue.add(Any())
        }
    }
}
