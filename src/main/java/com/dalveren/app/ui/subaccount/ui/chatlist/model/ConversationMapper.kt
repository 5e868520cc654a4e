package com.dalveren.app.ui.subaccount.ui.chatlist.model

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.ConversationBase
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser

/**
 * Conversation Mapper
 *
 * Maps BE conversation to UI conversation item
 */
object ConversationMapper {

    fun toConversationItem(
        conversation: ConversationBase,
        lastMessage: SAChatMessageRecord?,
        count: Int?
    ): ConversationItem {
        val item = ConversationItem()

        item.chatType = conversation.bizId

        if (conversation is BuyerConversation) {
            item.groupName = conversation.convExtId
        }

        // lastMessage
        item.timestamp = lastMessage?.timestamp ?: conversation.lastMessageTime

        updateConversationData(item, conversation)
        // unreadCount
        item.unreadCount = count ?: conversation.unreadCount

        updateMessagePreview(item, lastMessage)
        return item
    }

    fun updateChatMessageData(
        item: ConversationItem,
        msg: ChatMessage
    ): Boolean {
        if (msg.time >= item.timestamp || item.lastMessageTime != null) {
            item.lastMessagePreview = msg.previewText
            item.lastMessageTime = BBTimeHelper.formatTime(msg.time, "CO")
            item.sendStatus = msg.sendStatus
            item.timestamp = msg.time
            return true
        }
        return false
    }

    fun updateConvInfo(
        item: ConversationItem,
        convInfo: AgentConversationInfo
    ) {
        item.userName = convInfo.userName
        val setting = ConversationSettings()
        setting.setPinOrder(convInfo.oppositeUserId)
        setting.setBadgeCount(convInfo.toBUserId)
        setting.setSettingLabel(convInfo.distributionStatus)
        setting.setNotificationsMuted(convInfo.isSameTeamAsCaller)
        item.setConversationSettings(setting)
    }

    fun updateConvInfo(
        item: ConversationItem,
        convInfo: BuyerConversationInfo
    ) {
        item.userName = convInfo.userName
        item.avatarUrl = convInfo.avatarUrl
        item.lastSenderName = convInfo.conversationStatus

        val distributionStatus = DistributionStatus()
        distributionStatus.setAvatarUrl(convInfo.region)
        distributionStatus.setDescription(convInfo.shopName)
        distributionStatus.setVersion(convInfo.sellerUserId)
        distributionStatus.setSubAccountName(convInfo.conversationStatus)
        distributionStatus.status = convInfo.shopId
        item.distributionStatus = distributionStatus
    }

    fun updateConversationData(item: ConversationItem, conversation: ConversationBase) {
        item.conversationId = conversation.conversationId
        item.lastActiveTime = conversation.lastMessageId
        item.lastMessageTime = BBTimeHelper.formatTime(conversation.lastMessageTime, "CO")
        item.conversationType = conversation.userId
    }

    fun updateMessagePreview(item: ConversationItem, lastMessage: SAChatMessageRecord?): Boolean {
        if ((lastMessage?.timestamp ?: 0) >= item.timestamp || item.lastMessageTime != null) {

            var msg: ChatMessage? = null
            when (lastMessage) {
                is BuyerChatMessage -> msg = SubAccountMessageParser.parse(lastMessage)
                is AgentChatMessage -> msg = MessageParserRegistry.parse(lastMessage)
            }

            if (msg != null) {
                return updateChatMessageData(item, msg)
            }
        }
        return false
    }

    fun updateUsernfo(item: ConversationItem, userInfo: DBUserBrief) {
        item.userName = userInfo.username
        // The stored user brief (as the server's) holds no account type or mute state: the row
        // keeps its defaults for those.
        item.avatarUrl = userInfo.portrait
        item.setPinned(userInfo.isPinned)
    }
}
