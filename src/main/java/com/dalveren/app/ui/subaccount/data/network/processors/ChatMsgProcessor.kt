package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore
import com.dalveren.app.ui.subaccount.data.store.SAToAgentConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.domain.data.DbMessageMapper
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ChatMsg

class ChatMsgProcessor(
    private val eventBus: NetworkEventBus,
    private val messageStore: SAToAgentChatMessageStore,
    private val chatStore: SAToAgentConversationStore,
    private val chatBadgeStore: SubAccountUnreadStore,
    private val userInfo: UserInfo,
    private val msgPreviewHelper: SAConversationHelper,
    private val syncLatestConversationInteractor: ResetConversationsInteractor,
) {

    fun handleChatMsg(chatMsg: ChatMsg) {
        if (!userInfo.isLoggedIn) {
            return
        }

        if (chatMsg.content == null) {
            return
        }

        chatMsg.run {
            val convId = DataMapper.unboxLong(conversation_id)
            val bizId = DataMapper.unboxInt(biz_id)
            val msgId = DataMapper.unboxLong(msgid)
            if (!messageStore.existsMessage(msgId)) {

                val message = AgentChatMessage()
                DbMessageMapper.bindFromProto(chatMsg, message)
                messageStore.updateMessage(message)
                when (val conversation = chatStore.getConversation(convId)) {
                    // Conversation not stored locally yet: sync the latest conversations
                    null -> syncLatestConversationInteractor.requestReset()
                    else -> msgPreviewHelper.applyLatestMessage(conversation)
                }

                val parsedMessage = MessageParserRegistry.parse(message)
                eventBus.networkBus.saChatMessageArrived.run {
                    setData(SAChatArriveWithDataResult(parsedMessage))
                    post()
                }
            }
            if (from_userid != userInfo.userId) {
                chatBadgeStore.onNewMessage(convId, bizId, msgId)
            }
            eventBus.networkBus.saChatUpdated.post()
        }
    }
}
