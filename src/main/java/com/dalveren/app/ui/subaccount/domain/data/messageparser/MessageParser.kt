/*
 * Defines how a stored sub-account chat record becomes a displayable ChatMessage, and provides
 * helpers that each parser combines. The lookup helpers query the application's sub-account
 * conversation store by the record's convId, picking buyer or agent info by bizId. Names, regions
 * and shop ids from those lookups go into the parsed cells. applyUnsupportedUpdate and
 * setNotSupported overwrite a cell's type and text when a record cannot be shown normally.
 * getUserName, getUserImage and getUserId each query the store again on every call; nothing is
 * cached here.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.ResourceHelper.string
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R

interface MessageParser {

    fun parse(dbObject: SAChatMessageRecord): ChatMessage

    /**
     * Resolves the other party's display name: agent info for bizId 3, buyer info for bizId 2. Any
     * other bizId, a missing info entry or a null userName falls back to the placeholder string.
     */
    private fun getUserName(dbObject: SAChatMessageRecord): String {
        val conversationInfoStore = ShopeeApplication.get().appComponent().subAccountConversationInfoStore()
        val userName = when (dbObject.bizId) {
            // agent conversation
            3 -> {
                val info = conversationInfoStore.findAgentConversationInfos(
                    listOf(dbObject.convId)
                ).firstOrNull()
                info?.userName
            }
            // buyer conversation
            2 -> {
                val info = conversationInfoStore.findBuyerConversationInfos(
                    listOf(dbObject.convId)
                ).firstOrNull()
                info?.userName
            }
            else -> null
        }

        return userName ?: string(R.string.sp_user_name_placeholder)
    }

    /**
     * Returns the buyer conversation's region for bizId 2, and null for other bizIds or when no
     * info entry is found.
     */
    fun getUserImage(dbObject: SAChatMessageRecord): String? {
        val conversationInfoStore = ShopeeApplication.get().appComponent().subAccountConversationInfoStore()

        return when(dbObject.bizId) {
            2 -> {
                val info = conversationInfoStore.findBuyerConversationInfos(
                        listOf(dbObject.convId)
                ).firstOrNull()
                info?.region
            }
            else -> null
        }
    }

    /**
     * Returns the buyer conversation's shopId for bizId 2, and null otherwise; the callers shown
     * turn null into 0.
     */
    fun getUserId(dbObject: SAChatMessageRecord): Int? {
        val conversationInfoStore = ShopeeApplication.get().appComponent().subAccountConversationInfoStore()

        return when(dbObject.bizId) {
            2 -> {
                val info = conversationInfoStore.findBuyerConversationInfos(
                        listOf(dbObject.convId)
                ).firstOrNull()
                info?.shopId
            }
            else -> null
        }
    }

    /**
     * Received messages use the other-sent template filled with the resolved name. Sent messages
     * use the self-sent template with no arguments, although getUserName's store lookup still runs
     * first.
     */
    fun formatMessageText(dbObject: SAChatMessageRecord, selfSentMessageResId: Int, otherSentMessageResId: Int): String {
        val userName = getUserName(dbObject)
        return if (dbObject.isReceiver) {
            string(otherSentMessageResId, userName)
        } else {
            string(selfSentMessageResId)
        }
    }

    /**
     * Marks a cell as an unsupported update with type 10000; the parsers call this on their
     * fallback cell when decoding or filling throws.
     */
    fun applyUnsupportedUpdate(chatMessage: ChatMessage) {
        chatMessage.type = 10000
        chatMessage.text = string(R.string.sp_chat_msg_unsupported_update)
    }

    fun setNotSupported(chatMessage: ChatMessage) {
        chatMessage.type = 0
        chatMessage.text = string(R.string.sp_label_chat_msg_is_not_supported)
    }
}
