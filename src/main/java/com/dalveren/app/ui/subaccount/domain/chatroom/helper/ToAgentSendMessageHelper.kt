/*
 * Creates, stores and queues outgoing messages in agent conversations. createMessage fills a new
 * AgentChatMessage with the current user as sender, the current time and status 1, saves it and
 * refreshes the conversation preview. createAndSendMessage then queues an SAToAgentSendChatJob
 * keyed by the message's request id. resendMessage and updateAndEnqueue queue an existing message
 * again by request id. The first always refreshes its timestamp and status, the second only when
 * values are passed.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob

class ToAgentSendMessageHelper(
    private val jobManager: JobManager,
    private val messageStore: SAToAgentChatMessageStore,
    private val msgPreviewHelper: SAConversationHelper,
    private val user: UserInfo,
) {

    fun createMessage(
        bizId: Int,
        convId: Long,
        entryPoint: Int,
        requestId: String?,
        configure: ((AgentChatMessage) -> Unit)?,
    ): AgentChatMessage {
        // A caller-supplied request id is kept, which lets the caller find the message again by
        // that id; otherwise a fresh RequestId is generated.
        val reqId = requestId ?: RequestId().id

        val chatMessage = AgentChatMessage().also {
            it.bizId = bizId
            it.convId = convId
            it.entryPoint = entryPoint
            it.fromUser = user.userId
            it.isReceiver = false
            it.timestamp = BBTimeHelper.now()
            it.status = 1
            it.requestId = reqId
            // configure runs after every default is set, so it can override any of them, requestId
            // and status included.
            configure?.invoke(it)
        }

        // createMessage only stores the message and refreshes the preview; no send job is queued
        // here.
        messageStore.updateMessage(chatMessage)

        msgPreviewHelper.refreshConversation(bizId, convId)
        return chatMessage
    }

    fun createAndSendMessage(
        bizId: Int,
        convId: Long,
        entryPoint: Int,
        requestId: String? = null,
        configure: ((AgentChatMessage) -> Unit)? = null,
    ): AgentChatMessage? {
        val chatMessage =
            createMessage(bizId, convId, entryPoint, requestId, configure)

        // The request id can be null here only if configure cleared it. In that case nothing is
        // queued and null is returned, although the message stays stored.
        val reqId = chatMessage.requestId ?: return null
        val result = updateAndEnqueue(reqId)
        return if (!result) {
            null
        } else {
            chatMessage
        }
    }

    fun resendMessage(requestId: String): AgentChatMessage? {
        val chatMessage =
            messageStore.getMessageByRequestId(requestId) ?: return null

        // A resend restamps the message with the current time and status 1, saves it and refreshes
        // the preview before queueing the job.
        chatMessage.timestamp = BBTimeHelper.now()
        chatMessage.status = 1

        messageStore.updateMessage(chatMessage)
        msgPreviewHelper.refreshConversation(
            chatMessage.bizId,
            chatMessage.convId,
        )

        jobManager.addJobInBackground(SAToAgentSendChatJob(requestId))
        return chatMessage
    }

    fun updateAndEnqueue(
        requestId: String,
        timestamp: Int? = null,
        status: Int? = null,
    ): Boolean {
        // The message is loaded and saved only when a timestamp or status is given. If it is not
        // found, the result is false and no job is queued.
        if (timestamp != null || status != null) {
            val saMessage = messageStore.getMessageByRequestId(requestId) ?: return false
            timestamp?.let { saMessage.timestamp = it }
            status?.let { saMessage.status = it }
            messageStore.updateMessage(saMessage)
        }

        // With neither value given, the job is queued without checking the store, so the result is
        // true even for an unknown request id.
        jobManager.addJobInBackground(SAToAgentSendChatJob(requestId))
        return true
    }
}
