/*
 * Stores an outgoing FAQ chat message locally, queues a SendChatJob for it and publishes the
 * stored message on chatMessageSent. start copies the message, ids and the intention's item, shop
 * and order into fields and calls execute. onExecute serializes the Wire message into a
 * DBChatMessage row, inserts it, updates the chat's last-message fields if the chat exists, and
 * only then queues the job.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.network.RequestId
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.jobs.SendChatJob
import com.squareup.wire.Message

class SendFaqChatInteractor(
    private val dataEventBus: NetworkEventBus,
    private val chatStore: ChatStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(dataEventBus) {

    private var itemId: Long = 0
    private var shopId: Int = 0
    private var chatId: Int = 0
    private var clientMessageId: Long = 0
    private var orderId: Long = 0
    private var messageType: Int = 0
    private var flags: Int = 0
    private var message: Message? = null

    override fun getName(): String {
        return "SendFaqChatInteractor"
    }

    override fun onExecute() {
        // checkNotNull's lambda is inline, so this return leaves onExecute: with no message
        // nothing is stored, queued or published.
        checkNotNull(message) { return }
        val repeatedByteArray = message?.toByteArray()
        // A fresh RequestId links the stored row, the chat's last message and the SendChatJob; the
        // caller's cmid is kept separately as the message id.
        val nclientMessageId = RequestId()

        val chatMessage = DBChatMessage()
        chatMessage.setUserId(user.userId)
        chatMessage.setMessageId(clientMessageId)
        chatMessage.setShopId(shopId)
        chatMessage.setChatId(chatId.toLong())
        chatMessage.setContent(repeatedByteArray)
        chatMessage.setItemId(itemId)
        chatMessage.setType(messageType)
        chatMessage.setTimestamp(BBTimeHelper.getCurrentTime())
        chatMessage.setRequestId(nclientMessageId.id)
        chatMessage.setStatus(1)
        chatMessage.setOrderId(orderId)
        chatMessage.setFlags(flags)

        chatStore.insert(chatMessage)

        val existingChat = pChatStore.getChat(chatId)
        if (existingChat != null) {
            // A missing chat is not created here; only an existing one has its last-message
            // request id and time moved to this message.
            existingChat.setLastMessageRequestId(nclientMessageId.id)
            existingChat.setLastMessageTime(BBTimeHelper.getCurrentTime())
            pChatStore.update(existingChat)
        }

        val job = SendChatJob(nclientMessageId.id)
        jobManager.addJobInBackground(job)

        val bus = dataEventBus.networkBus.chatMessageSent
        // The event carries the mapped form of the row just inserted, with ownership taken from
        // whether shopId is the user's shop.
        val chatMessageSent = ChatMessageMapper.toChatMessage(chatMessage, user.isMyShop(shopId.toLong()))
        bus.setData(chatMessageSent)
        bus.fire()
    }

    fun start(
        cmid: Long, chatId: Int, intention: ChatIntention, message: Message, messageType: Int, flags: Int
    ) {
        this.messageType = messageType
        this.message = message
        this.clientMessageId = cmid
        this.itemId = intention.itemId
        this.shopId = intention.shopId
        this.orderId = intention.orderId
        this.chatId = chatId
        this.flags = flags

        execute()
    }
}
