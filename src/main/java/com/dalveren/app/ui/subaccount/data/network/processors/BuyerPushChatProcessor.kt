package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.domain.data.SAMessageMapper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ChatMsg

class BuyerPushChatProcessor internal constructor(

    private val eventBus: NetworkEventBus,
    private val messageStore: SAToBuyerChatMessageStore,
    private val chatStore: SAToBuyerConversationStore,
    private val chatBadgeStore: SubAccountUnreadStore,
    private val msgPreviewHelper: SAConversationHelper,
    private val userInfo: UserInfo,
    private val syncLatestConversationInteractor: ResetConversationsInteractor

) {

    fun handlePush(chatMsg: ChatMsg) {
        // Pushes for a logged-out user, and pushes with no content, are dropped entirely, with no
        // badge update and no effect.
        if (!userInfo.isLoggedIn) return

        if (chatMsg.content == null) return
        val convid = DataMapper.unboxLong(
            chatMsg.pchatid
        )
        val bizId: Int = DataMapper.unboxInt(chatMsg.biz_id)
        val msgid = DataMapper.unboxLong(
            chatMsg.msgid
        )
        // A repeated push is not stored or announced again, but it still reaches the badge and
        // effect steps below.
        if (!messageStore.hasMessage(msgid)) {
            val message = BuyerChatMessage().apply {
                SAMessageMapper.bindFromProto(chatMsg, this)
            }
            messageStore.updateMessage(message)
            chatStore.getConversation(convid)?.also {
                msgPreviewHelper.applyLatestMessage(it, false)
                // Only messages this account sent move maxOptionHideTime. The timestamp is scaled
                // by 1000, so 12 becomes 12000.
                if (!message.isReceiver) {
                    it.maxOptionHideTime = message.timestamp * 1000L
                }
                chatStore.saveConversation(it)
            } ?: syncLatestConversationInteractor.requestReset()
            val parsedMessage: ChatMessage = SubAccountMessageParser.parse(message)
            eventBus.networkBus.chatArriveWithDataChannel.run {
                b(SAChatArriveWithDataResult(parsedMessage))
                a()
            }
        }
        // The badge counts only received messages, and counts them even when they were already
        // stored.
        if (chatMsg.is_receiver) {
            chatBadgeStore.onNewMessage(convid, bizId, msgid)
        }
        eventBus.networkBus.applyMagicEffect.a()
    }
}
