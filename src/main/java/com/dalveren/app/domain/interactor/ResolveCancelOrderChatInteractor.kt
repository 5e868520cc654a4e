/*
 * Resends a chat message that was held back by a cancel-order warning, either complying with the
 * warning or forcing the warning to be sent. setParams stores the original request id, the choice
 * and the message flags, then calls execute(). onExecute finds the stored message by that id,
 * rewrites its time, status, send option, request id and flags, saves it and queues a SendChatJob
 * for it. The two choices differ in whether the chat's last message is refreshed and in which bus
 * event is posted.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.network.RequestId
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.jobs.SendChatJob
import com.dalveren.protocol.action.ChatSendOption

class ResolveCancelOrderChatInteractor(
    private val dataEventBus: NetworkEventBus,
    private val chatStore: ChatStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(dataEventBus) {

    /**
     * Request id of the message as first stored; a null or blank value makes onExecute do nothing.
     */
    private var requestId: String? = null
    private var complyCancelOrderWarning = true
    private var flags = 0

    /**
     * Looks the chat up by the message's recipient; if no chat is stored, nothing changes.
     * Otherwise the chat's last message points at this message's current request id, and its time
     * becomes now.
     */
    private fun updateChatLastMessage(message: DBChatMessage) {
        pChatStore.getChat(message.toUserId)?.let { chat ->
            chat.lastMessageRequestId = message.requestId
            chat.setLastMessageTime(BBTimeHelper.now())
            pChatStore.updateChat(chat)
        }
    }

    override fun onExecute() {
        val requestId = this.requestId
        if (requestId.isNullOrBlank()) {
            return
        }

        // An unknown request id returns null, and the run ends without any event.
        val message = chatStore.getMessageByRequestId(requestId)
        message?.also { msg ->

            val sendOption = if (complyCancelOrderWarning) {
                ChatSendOption.Builder()
                    .comply_cancelorder_warning(true)
                    .force_send_cancelorder_warning(false)
                    .build()
            } else {
                ChatSendOption.Builder()
                    .comply_cancelorder_warning(false)
                    .force_send_cancelorder_warning(true)
                    .build()
            }

            msg.timestamp = BBTimeHelper.now()
            msg.status = 1
            // The chosen option is stored serialized with the message.
            msg.sendOption = sendOption.toByteArray()
            // A fresh RequestId replaces the old one before saving, so the job queued below works
            // on the message under its new id.
            msg.requestId = RequestId().asString()
            msg.flags = flags
            chatStore.updateMessage(msg)

            if (sendOption.comply_cancelorder_warning == true) {
                jobManager.addJobInBackground(SendChatJob(msg.requestId))
                // After the job is queued with the new id, the in-memory message gets the original
                // id back before it is mapped. So chatMessageSentEvent carries the id the caller
                // passed in, while the saved row keeps the new one.
                msg.requestId = requestId

                val channel = dataEventBus.networkBus.chatMessageSentEvent
                channel.setData(ChatMessageMapper.toChatMessage(msg, user.isMyShop(msg.shopId.toLong())))
                channel.send()
            } else if (sendOption.force_send_cancelorder_warning == true) {
                // Only the forced path refreshes the chat's last message, and its event carries
                // the new request id.
                updateChatLastMessage(msg)
                jobManager.addJobInBackground(SendChatJob(msg.requestId))

                val channel = dataEventBus.networkBus.cancelOrderWarningSentEvent
                channel.setData(ChatMessageMapper.toChatMessage(msg, user.isMyShop(msg.shopId.toLong())))
                channel.send()
            }
        }
    }

    fun setParams(requestId: String, comply: Boolean, flags: Int) {
        this.requestId = requestId
        this.complyCancelOrderWarning = comply
        this.flags = flags
        execute()
    }

    override fun getName(): String {
        return "ResolveCancelOrderChatInteractor"
    }
}
