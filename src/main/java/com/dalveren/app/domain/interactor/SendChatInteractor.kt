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

/**
 * Sends a chat message to a user, as the chat SDK's modules hand them on: the message is stored as
 * sending, the chat with that user points at it, and a SendChatJob is queued to deliver it.
 * Listeners of chatMessageSent get the stored message at once.
 */
class SendChatInteractor(
    private val dataEventBus: NetworkEventBus,
    private val chatStore: ChatStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(dataEventBus) {

    private var pchatId: Long = 0
    private var toUserId: Int = 0
    private var intention: ChatIntention = ChatIntention(null)
    private var messageType: Int = 0
    private var entryPoint: Int = 0
    private var message: Message? = null

    override fun getName(): String {
        return "SendChatInteractor"
    }

    override fun onExecute() {
        val body = message ?: return
        val requestId = RequestId()

        val chatMessage = DBChatMessage()
        chatMessage.setUserId(user.userId)
        chatMessage.setFromUserId(user.userId)
        chatMessage.setToUserId(toUserId)
        chatMessage.setPchatId(pchatId)
        chatMessage.setShopId(intention.shopId)
        chatMessage.setItemId(intention.itemId)
        chatMessage.setOrderId(intention.orderId)
        chatMessage.setType(messageType)
        chatMessage.setContent(body.toByteArray())
        chatMessage.setTimestamp(BBTimeHelper.getCurrentTime())
        chatMessage.setRequestId(requestId.id)
        chatMessage.setEntryPoint(entryPoint)
        chatMessage.setStatus(1)
        chatStore.insert(chatMessage)

        // Only a stored chat is pointed at the new message; none is created here.
        pChatStore.getChat(toUserId)?.let { chat ->
            chat.setLastMessageRequestId(requestId.id)
            chat.setLastMessageTime(BBTimeHelper.getCurrentTime())
            pChatStore.update(chat)
        }

        jobManager.addJobInBackground(SendChatJob(requestId.id))

        val bus = dataEventBus.networkBus.chatMessageSent
        bus.setData(ChatMessageMapper.toChatMessage(chatMessage, user.isMyShop(intention.shopId.toLong())))
        bus.fire()
    }

    /**
     * Sends [message] of [messageType] to the user [toUserId]; [pchatId] is the chat when known
     * (0 when not), [intention] the item, shop and order it is about, [entryPoint] where the chat
     * was opened from (ChatEntryPoint).
     */
    fun send(
        pchatId: Long, toUserId: Int, intention: ChatIntention, messageType: Int, message: Message, entryPoint: Int
    ) {
        this.pchatId = pchatId
        this.toUserId = toUserId
        this.intention = intention
        this.messageType = messageType
        this.message = message
        this.entryPoint = entryPoint

        execute()
    }
}
