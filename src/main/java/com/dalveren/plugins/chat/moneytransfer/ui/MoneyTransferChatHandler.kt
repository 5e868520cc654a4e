/*
 * Handles one chat message type that carries a money transfer. It sets the bubble's display
 * options, creates a view for each role, parses payloads from JSON or binary, and builds the list
 * preview text. When messages load, it fills TransferStatusStore with an entry per message
 * timestamp so that the view's renderContent finds one. For sender previews it reads the stored
 * TransactionStatusDetails, under the key made from transaction_sn, from the session manager.
 */
package com.dalveren.plugins.chat.moneytransfer.ui

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.plugins.chat.R
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails
import com.dalveren.plugins.chat.moneytransfer.store.TransferStatusStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgMoneyTransfer
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.MessageLoadCallback
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatViewConfig
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sdk.util.WireUtils
import java.io.IOException

class MoneyTransferChatHandler :
    MessageTypeHandler<ChatMsgMoneyTransfer>,
    MessagePreviewBuilder<ChatMsgMoneyTransfer>, MessageLoadCallback<ChatMsgMoneyTransfer> {

    override fun getType(): Int = 1021

    override fun getViewConfig(): ChatViewConfig {
        return ChatViewConfig.Builder()
            .setShowName(false)
            .setShowTimestamp(true)
            .setShowAvatar(false)
            .build()
    }

    /**
     * Content and bubble views differ only in the isSender flag: true here, false below. The view
     * uses that flag for navigation params, tracking, and whether a click in the checking state
     * does anything.
     */
    override fun createContentView(context: Context): ChatMessageView<ChatMsgMoneyTransfer> {
        return MoneyTransferChatMessageView(context, true)
    }

    override fun createBubbleView(context: Context): ChatMessageView<ChatMsgMoneyTransfer> {
        return MoneyTransferChatMessageView(context, false)
    }

    override fun buildSummary(data: ChatMsgMoneyTransfer, isSender: Boolean): String {
        return ""
    }

    override fun buildPreview(
        data: ChatMsgMoneyTransfer,
        isSender: Boolean,
        info: ChatUserContext
    ): String {
        // The sender preview uses the stored status text, or an empty string when nothing is
        // stored under the key. The receiver preview uses the peer's nickname, or an empty string
        // when there is no session or nickname.
        val sessionManager = ChatManager.getInstance().sessionManager
        return if (isSender) {
            val result = sessionManager.load(
                TransferStatusStore.makeKey(data.transaction_sn),
                TransactionStatusDetails::class.java
            )
            ResourceHelper.string(
                R.string.shopeepay_chat_mt_msg_summary_sender,
                result?.translatedText.orEmpty()
            )
        } else {
            ResourceHelper.string(
                R.string.shopeepay_chat_mt_msg_summary_receiver,
                info.getUserSession()?.getNickname().orEmpty()
            )
        }
    }

    override fun parseJson(jsonObject: JsonObject?): ChatMsgMoneyTransfer {
        // The !! throws NullPointerException when the caller passes a null object.
        return JsonUtil.GSON.fromJson(jsonObject!!, ChatMsgMoneyTransfer::class.java)
    }

    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray?): ChatMsgMoneyTransfer {
        // The !! throws NullPointerException on null bytes; parse failures surface as the declared
        // IOException.
        return WireUtils.WIRE.parseFrom(
            bytes!!,
            ChatMsgMoneyTransfer::class.java
        )
    }

    /**
     * Entries are keyed by message timestamp. A null map is ignored.
     */
    override fun onMessagesLoaded(msgs: Map<Long, ChatMsgMoneyTransfer>?) {
        val sessionManager = ChatManager.getInstance().sessionManager
        msgs?.run {
            for ((timestamp, data) in entries) {
                val cacheEntry = TransferStatusStore.getViewModel(
                    timestamp
                )
                // An entry is added only when none exists, so an entry that is already selected or
                // already updated is not overwritten.
                if (cacheEntry == null) {
                    val tranDetails = sessionManager.load(
                        TransferStatusStore.makeKey(data.transaction_sn),
                        TransactionStatusDetails::class.java
                    )
                    // The entry keeps its defaults: selected false and timestamp 0. So
                    // isRefreshDue sees it as at least 10 s old, and data may be null when nothing
                    // was stored.
                    TransferStatusStore.putViewModel(
                        timestamp,
                        TransactionStatusEntry(
                            data = tranDetails
                        )
                    )
                }
            }
        }
    }

}
