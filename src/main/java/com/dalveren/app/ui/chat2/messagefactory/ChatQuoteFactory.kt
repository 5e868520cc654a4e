/*
 * Produces quote previews for chat messages by routing each message type to a ChatQuoteProvider.
 * Types 0 to 6 and 18 are registered, with 2 and 4 sharing ProductQuoteBuilder. Any other type,
 * such as 7, has no provider, so supportsQuote returns false and non-generic quoting returns null.
 * Generic messages skip this table and ask the SDK message cache for their handler instead.
 */
package com.dalveren.app.ui.chat2.messagefactory

import android.util.SparseArray
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.sdk.modules.chat.MessageAttributeMapper
import com.dalveren.sdk.modules.chat.ChatManager
import com.squareup.wire.Message

object ChatQuoteFactory {
    /**
     * SparseArray keyed by the integer message type, filled once when the object is first
     * accessed.
     */
    private val quoteBuilders: SparseArray<ChatQuoteProvider> = SparseArray()

    init {
        quoteBuilders.put(0, TextQuoteBuilder())
        quoteBuilders.put(1, ImageQuoteBuilder())
        quoteBuilders.put(3, OfferQuoteBuilder())
        quoteBuilders.put(2, ProductQuoteBuilder())
        quoteBuilders.put(4, ProductQuoteBuilder())
        quoteBuilders.put(5, OrderQuoteBuilder())
        quoteBuilders.put(6, StickerQuoteBuilder())
        quoteBuilders.put(18, VideoQuoteBuilder())
    }

    @JvmStatic
    fun supportsQuote(chatMessage: ChatMessage): Boolean {
        // An unregistered type yields a null provider, which reads as false; generic messages are
        // checked only against this table.
        val provider = quoteBuilders.get(chatMessage.type)
        return provider?.isQuoteEnabled ?: false
    }

    @JvmStatic
    fun buildQuoteInfo(chatMessage: ChatMessage): ChatQuoteInfo? {
        // Generic messages are handled first; they do not use quoteBuilders even when their type
        // is registered.
        return if (chatMessage.isGenericMessage) {
            // Generic messages take their quote text and image from the SDK handler registered for the type
            val messageCache =
                    ChatManager.getInstance().messageCache.getEntry(chatMessage.type) ?: return null
            val handler = messageCache.handler
            (chatMessage as? ChatSdkMessage)?.sdkMessage?.body?.let { body ->
                @Suppress("UNCHECKED_CAST")
                val bodyDetail = (handler as? MessageAttributeMapper<Message>)?.toPair(body)
                bodyDetail?.let {
                    // The pair's first value becomes the quote text and its second the quote
                    // image.
                    ChatQuoteInfo(
                        chatMessage.messageId,
                        chatMessage.isRemote,
                        it.first,
                        chatMessage.fromUserName,
                        it.second
                    )
                }
            }
        } else {
            // Non-generic types use the registered provider, or null when none exists.
            quoteBuilders.get(chatMessage.type)?.getQuoteInfo(chatMessage)
        }
    }
}
