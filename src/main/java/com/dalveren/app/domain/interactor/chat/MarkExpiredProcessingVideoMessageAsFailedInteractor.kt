/*
 * Marks a user's processing messages as failed when MediaMsgReqIdRegistry no longer maps their
 * request id to a media id. Tasks go through DebouncedInteractor, and ProcessingUserData defines
 * equality and hashing by toUserId alone, so two tasks for the same user compare equal.
 * doInBackground loads that user's processing messages, keeps the untracked ones, sets their
 * status to 2 and writes them back in one update.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.mediasdk.MediaMsgReqIdRegistry
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.util.NetworkEventBus

class MarkExpiredProcessingVideoMessageAsFailedInteractor(
    eventBus: NetworkEventBus,
    private val chatStore: ChatStore
) : DebouncedInteractor<MarkExpiredProcessingVideoMessageAsFailedInteractor.ProcessingUserData>(eventBus) {

    class ProcessingUserData(
        val toUserId: Long
    ) : DebounceTask("MarkExpiredProcessingVideoMessageAsFailed", "use_case", 0, false) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ProcessingUserData) return false

            return toUserId == other.toUserId
        }

        override fun hashCode(): Int {
            return toUserId.hashCode()
        }

        override fun toString(): String {
            return "Data(toUserId=$toUserId)"
        }
    }

    fun markExpiredForUser(toUserId: Long) {
        execute(ProcessingUserData(toUserId))
    }

    override fun doInBackground(data: ProcessingUserData?) {
        // A null task does nothing.
        if (data != null) {
            val allProcessingMessage = chatStore.getAllProcessingMessage(data.toUserId.toInt())
            // Processing messages whose request id is no longer tracked have expired
            val expiredMessage = allProcessingMessage.filter {
                val video = MediaMsgReqIdRegistry.findMediaIdByMsgReqId(it.requestId)
                video == null
            }
            expiredMessage.forEach {
                it.status = 2
            }

            // updateMessages is still called when no message expired, with an empty list.
            chatStore.updateMessages(expiredMessage)
        }
    }
}
