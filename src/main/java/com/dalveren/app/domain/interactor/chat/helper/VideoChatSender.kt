package com.dalveren.app.domain.interactor.chat.helper

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.util.jobs.SendChatJob
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager

/**
 * Sends a stored video message: the message saved under the request id is marked as sending with
 * the current time and a send job is queued, which uploads the video and its thumbnail and then
 * sends the chat request.
 */
class VideoChatSender(
    private val chatStore: ChatStore,
    private val jobManager: JobManager
) {
    enum class VideoSendResult {
        Success,
        Failure,
        /** The message is already being sent: no second job is queued. */
        AlreadySending
    }

    /**
     * Failure when no video is given or no message is stored under the request id; a message
     * already sending is left to its job.
     */
    fun sendVideo(requestId: String, videoUri: String?): VideoSendResult {
        if (videoUri.isNullOrEmpty()) return VideoSendResult.Failure
        val message = chatStore.getMessageByRequestId(requestId) ?: return VideoSendResult.Failure
        if (message.status == STATUS_SENDING) return VideoSendResult.AlreadySending
        message.status = STATUS_SENDING
        message.timestamp = BBTimeHelper.now()
        chatStore.updateMessage(message)
        jobManager.addJobInBackground(SendChatJob(requestId))
        return VideoSendResult.Success
    }

    private companion object {
        const val STATUS_SENDING = 1
    }
}
