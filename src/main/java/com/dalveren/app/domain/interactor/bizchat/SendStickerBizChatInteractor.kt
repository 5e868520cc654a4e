/*
 * Builds one outgoing sticker message for a chat and queues it for sending. sendSticker stores
 * chat type, chat id and sticker in fields and calls execute, and onExecute reads them back. The
 * content encodes the sticker's id, pack id and format. The message is saved and the chat's
 * last-message fields follow it when the chat exists. A SendBizChatJob is then added and the
 * message is posted on bizChatMessageSent.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.ixtefen.sticker.viewmodel.StickerItem
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.jobs.SendBizChatJob
import com.dalveren.protocol.shop.ChatStickerInfo
import com.dalveren.app.util.NetworkBus

class SendStickerBizChatInteractor(
    networkEventBus: NetworkEventBus?,
    private val bizChatMessageStore: BizChatMessageStore,
    private val bizChatStore: BizChatStore,
    private val userInfo: UserInfo,
    private val jobManager: JobManager
) : BaseInteractor(networkEventBus) {

    private var chatType: Int = 0
    private var chatId: Long = 0
    private var sticker: StickerItem? = null

    override fun onExecute() {
        // Returns without saving or posting anything when no sticker has been set through
        // sendSticker.
        val sticker: StickerItem = this.sticker ?: return
        // The request is created only to get a request id. Its requestInfo string is used for the
        // message, the chat's last-message id and the job.
        val request: NetworkRequest = ChatMsgRequest()
        val message = DBBizChatMessage()
        message.setChatType(chatType)
        message.setChatId(chatId)
        message.setFromUserId(userInfo.userId)
        message.setContent(
            ChatStickerInfo.Builder()
                .stickerid(sticker.stickerId).packid(sticker.packId)
                .format(sticker.format).build().toByteArray()
        )
        message.setType(6)
        message.setTimestamp(BBTimeHelper.currentTime())
        message.setRequestId(request.requestInfo.asString())

        message.setStatus(1)

        bizChatMessageStore.updateMessage(message)

        val chat = bizChatStore.getChat(chatId)

        // When getChat returns null the chat record is left untouched, but the job and the event
        // still go out.
        chat?.run {
            setLastMsgRequestId(request.requestInfo.asString())
            // This time comes from a second currentTime call, so it can be slightly later than the
            // message timestamp.
            setLastMsgTime(BBTimeHelper.currentTime())
            bizChatStore.saveChat(chat)
        }

        jobManager.addJobInBackground(SendBizChatJob(request.requestInfo.asString()))

        BizChatMessageFactory.toChatMessage(message).let {
            NetworkBus.get().bizChatMessageSent.run {
                setData(it)
                post()
            }
        }

    }

    fun sendSticker(chatType: Int, chatId: Long, sticker: StickerItem) {
        this.chatType = chatType
        this.chatId = chatId
        this.sticker = sticker
        execute()
    }

    override fun getName(): String {
        return "SendStickerBizChatInteractor"
    }

    override fun getPriority(): String {
        return "send_biz_chat_use_case"
    }

}
