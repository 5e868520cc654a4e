package com.dalveren.app.domain.interactor.chat.helper

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.util.jobs.SendChatJob
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager

/**
 * Sends a stored chat message (again): the message saved under the request id is marked as
 * sending with the current time and a send job is queued for it.
 */
class ChatMessageResender(
    private val chatStore: ChatStore,
    private val jobManager: JobManager
) {
    enum class SendResult {
        Success,
        Failure
    }

    /** Failure when no message is stored under the request id; otherwise the job is queued. */
    fun resend(requestId: String): SendResult {
        val message = chatStore.getMessageByRequestId(requestId) ?: return SendResult.Failure
        message.status = 1
        message.timestamp = BBTimeHelper.now()
        chatStore.updateMessage(message)
        jobManager.addJobInBackground(SendChatJob(requestId))
        return SendResult.Success
    }
}
