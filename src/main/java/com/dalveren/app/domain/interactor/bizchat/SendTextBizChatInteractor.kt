/*
 * Builds one outgoing text message for a chat and queues it for sending. sendText stores chat
 * type, chat id and text in fields before calling execute, and onExecute reads them back. The text
 * is wrapped in ChatTextInfo and the message is saved with a fresh request id. The chat's
 * last-message fields follow the message when the chat exists. A SendBizChatJob gets that id, and
 * the message is posted on bizChatMessageSent.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.RequestId
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.jobs.SendBizChatJob
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.app.util.NetworkBus

class SendTextBizChatInteractor(
    networkEventBus: NetworkEventBus?,
    private val userInfo: UserInfo,
    private val jobManager: JobManager,
    private val bizChatStore: BizChatStore,
    private val bizChatMessageStore: BizChatMessageStore

) : BaseInteractor(networkEventBus) {
    private var chatType: Int = 0
    private var chatId: Long = 0
    private var text: String? = null

    fun sendText(chatType: Int, chatId: Long, text: String) {
        this.chatType = chatType
        this.chatId = chatId
        this.text = text
        execute()
    }

    override fun onExecute() {
        // No message is built if sendText has not set the text. An empty string still passes this
        // check and is sent.
        val text = this.text ?: return
        // send
        val requestInfo = RequestId()
        val clientMessage = DBBizChatMessage()
        clientMessage.setChatType(chatType)
        clientMessage.setChatId(chatId)
        clientMessage.setFromUserId(userInfo.userId)
        clientMessage.setContent(ChatTextInfo.Builder().text(text).build().toByteArray())

        clientMessage.setTimestamp(BBTimeHelper.currentTime())
        clientMessage.setType(0)

        clientMessage.setStatus(1)
        // The request id here comes from RequestId directly rather than from a ChatMsgRequest. The
        // same requestInfo is used for the stored message, the chat's last-message id and the job.
        clientMessage.setRequestId(requestInfo.asString())

        bizChatMessageStore.updateMessage(clientMessage)

        val chat = bizChatStore.getChat(chatId)
        // A missing chat only skips this update, and the job and event still follow.
        chat?.run {
            setLastMsgRequestId(requestInfo.asString())
            setLastMsgTime(BBTimeHelper.currentTime())
            bizChatStore.saveChat(chat)
        }

        jobManager.addJobInBackground(SendBizChatJob(requestInfo.asString()))

        BizChatMessageFactory.toChatMessage(clientMessage).let {
            NetworkBus.get().bizChatMessageSent.run {
                setData(it)
                post()
            }
        }

    }

    override fun getName(): String {
        return "SendTextBizChatInteractor"
    }

    override fun getPriority(): String {
        return "send_biz_chat_use_case"
    }
}
