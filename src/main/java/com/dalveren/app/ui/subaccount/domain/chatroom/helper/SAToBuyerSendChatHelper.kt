/*
 * Builds outgoing buyer chat messages from a conversation's stored info and a chat intention,
 * stores them, and queues a background job that sends each one by its request id. createMessage
 * fills in a new message and, when asked, saves it and refreshes the conversation preview.
 * createSendableMessage runs createMessage and then updateAndEnqueue on the new message's request
 * id. resendMessage reloads a stored message by request id, resets its timestamp and status, and
 * enqueues the same job. The job itself receives only the request id.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob

class SAToBuyerSendChatHelper(
    private val jobManager: JobManager,
    private val messageStore: SAToBuyerChatMessageStore,
    private val msgPreviewHelper: SAConversationHelper,
    private val convInfoStore: SAConversationInfoStore,
) {
    fun createMessage(
        bizId: Int,
        convId: Long,
        intention: ChatIntention,
        entryPoint: Int,
        requestId: String? = null,
        persist: Boolean = true,
        onCreated: ((BuyerChatMessage) -> Unit)? = null,
    ): BuyerChatMessage? {
        // Returns null when no stored conversation info exists for convId, because the sender and
        // receiver users come from that info.
        val conversationInfo = convInfoStore.findBuyerConversationInfos(listOf(convId)).firstOrNull() ?: return null

        // When no request id is given, a new RequestId supplies one; this id is the key that
        // updateAndEnqueue and resendMessage later use to find the message in the store.
        val reqId = requestId ?: RequestId().asString()

        val buyerChatMessage =
            BuyerChatMessage().also {
                it.setBizId(bizId)
                it.setConvId(convId)
                it.setTimestamp(BBTimeHelper.now())
                it.setStatus(1)
                it.setRequestId(reqId)
                // The message goes from the conversation's seller user to its buyer user and is
                // marked as not received.
                it.setFromUser(conversationInfo.sellerUserId)
                it.toUser = conversationInfo.userId
                it.setReceiver(false)

                it.shopId = intention.shopId
                it.itemId = intention.itemId
                it.orderId = intention.orderId
                it.setEntryPoint(entryPoint)
            }

        // onCreated runs before saving, so any content, type or status it sets is stored with the
        // message.
        onCreated?.invoke(buyerChatMessage)

        // With persist false, the message is only returned; it is neither stored nor shown in the
        // preview.
        if (persist) {
            messageStore.updateMessage(buyerChatMessage)
            msgPreviewHelper.refreshConversation(bizId, convId)
        }

        return buyerChatMessage
    }

    fun createSendableMessage(
        bizId: Int,
        convId: Long,
        intention: ChatIntention,
        entryPoint: Int,
        requestId: String? = null,
        onCreated: ((BuyerChatMessage) -> Unit)? = null,
    ): BuyerChatMessage? {
        // persist keeps its default of true, so the message is stored before the job is enqueued.
        val chatMessage = createMessage(bizId, convId, intention, entryPoint, requestId, onCreated = onCreated) ?: return null
        // Without a timestamp or status, updateAndEnqueue skips the store lookup and always
        // returns true here; a null request id makes this method return null.
        return if (updateAndEnqueue(chatMessage.getRequestId() ?: return null)) {
            chatMessage
        } else {
            null
        }
    }

    /**
     * @param timestamp:optional, if null, not update
     * @param status: optional, if null, not update
     */
    fun updateAndEnqueue(
        requestId: String,
        timestamp: Int? = null,
        status: Int? = null,
    ): Boolean {
        // The stored message is loaded and rewritten only when a field is given; if the message is
        // then missing, the method returns false and adds no job.
        if (timestamp != null || status != null) {
            val message =
                messageStore.getMessageByRequestId(requestId)
                    ?: return false
            timestamp?.let {
                message.setTimestamp(it)
            }
            status?.let {
                message.setStatus(it)
            }
            messageStore.updateMessage(message)
        }
        // Without a timestamp or status, the job is added with no check that a stored message
        // exists.
        jobManager.addJobInBackground(SAToBuyerSendChatJob(requestId))
        return true
    }

    /**
     * Returns null if no message has this request id; otherwise the same request id is reused for
     * the new job.
     */
    fun resendMessage(requestId: String): BuyerChatMessage? {
        val chatMessage = messageStore.getMessageByRequestId(requestId) ?: return null
        chatMessage.setTimestamp(BBTimeHelper.now())
        chatMessage.setStatus(1)
        messageStore.updateMessage(chatMessage)
        msgPreviewHelper.refreshConversation(chatMessage.getBizId(), chatMessage.getConvId())
        jobManager.addJobInBackground(SAToBuyerSendChatJob(requestId))
        return chatMessage
    }
}
