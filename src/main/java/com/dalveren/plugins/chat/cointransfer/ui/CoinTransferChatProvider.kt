/*
 * Registers the coin transfer message type with the chat SDK as type 1022. It parses payloads from
 * JSON or wire bytes and creates CoinTransferChatMessageView instances, with isSender true for
 * content views and false for bubble views. When messages load, it fills CoinTransferStore with
 * saved transfer details for each message, so views can show a status without a fetch. It also
 * supplies preview text, while the summary is always empty.
 */
package com.dalveren.plugins.chat.cointransfer.ui

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.plugins.chat.R
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails
import com.dalveren.plugins.chat.cointransfer.store.CoinTransferStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCoinTransfer
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.ChatViewConfig
import com.dalveren.sdk.modules.chat.MessageLoadCallback
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sdk.util.WireUtils

class CoinTransferChatProvider : MessageTypeHandler<ChatMsgCoinTransfer>,
    MessagePreviewBuilder<ChatMsgCoinTransfer>,
    MessageLoadCallback<ChatMsgCoinTransfer> {

    override fun parseJson(json: JsonObject): ChatMsgCoinTransfer? {
        return JsonUtil.JsonUtils.fromJson(json, ChatMsgCoinTransfer::class.java)
    }

    override fun parseBytes(bytes: ByteArray): ChatMsgCoinTransfer {
        return WireUtils.WIRE.parseFrom(bytes, ChatMsgCoinTransfer::class.java)
    }

    override fun getType(): Int {
        return 1022
    }

    override fun getViewConfig(): ChatViewConfig {
        // Names and avatars are hidden and timestamps are shown.
        return ChatViewConfig.Builder().setShowName(false).setShowTimestamp(true).setShowAvatar(false).build()
    }

    override fun createContentView(context: Context): ChatMessageView<ChatMsgCoinTransfer> {
        return CoinTransferChatMessageView(context, true)
    }

    override fun createBubbleView(context: Context): ChatMessageView<ChatMsgCoinTransfer> {
        return CoinTransferChatMessageView(context, false)
    }

    override fun onMessagesLoaded(msgMap: Map<Long, ChatMsgCoinTransfer>?) {
        val sessionManager = ChatManager.getInstance().sessionManager

        // A null map does nothing. Each key is the message timestamp that the view later passes to
        // getViewModel, while saved details are looked up by transaction_id.
        msgMap?.entries?.forEach { entry ->

            val key = entry.key
            val instance = CoinTransferStore

            val viewModel = instance.getViewModel(key)
            // Existing entries are kept, so selected flags survive reloads. A new entry has
            // timestamp 0, so unless its loaded details are final, isRefreshDue is already true
            // when the view renders it.
            if (viewModel == null) {
                val details = sessionManager.load(instance.makeKey(entry.value.transaction_id.toString()), ChatGetCoinTransferDetails::class.java)
                instance.putViewModel(key, CoinTransferDetailsEntry(data = details))
            }
        }
    }

    override fun buildSummary(data: ChatMsgCoinTransfer, isSender: Boolean): String {
        return ""
    }

    override fun buildPreview(data: ChatMsgCoinTransfer, isSender: Boolean, info: ChatUserContext): String {
        val userSession = info.userSession
        // Picks the sender or recipient string with the session nickname; returns an empty string
        // when the session or nickname is null.
        userSession?.nickname?.let {
            return if (isSender) ResourceHelper.string(R.string.sp_coins_summary_sender, it) else ResourceHelper.string(R.string.sp_coins_summary_recipient, it)
        }
        return ""
    }
}
