/*
 * Plugs the general-option message type, 1051, into the chat SDK. It decodes a
 * ChatMsgGeneralOptionPack from either a Gson JsonObject or Wire-encoded bytes and creates a
 * BotOptionView to draw it. The content view and the bubble view are the same class and differ
 * only in the flag passed to its constructor.
 */
package com.dalveren.plugins.chat.ponds.ui.bot

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOptionPack
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.dalveren.sdk.modules.chat.ChatViewConfig
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sdk.util.WireUtils
import java.io.IOException

class BotOptionChatProvider : MessageTypeHandler<ChatMsgGeneralOptionPack>,
        MessagePreviewBuilder<ChatMsgGeneralOptionPack> {

    override fun getType(): Int = 1051

    override fun createContentView(context: Context): ChatMessageView<ChatMsgGeneralOptionPack> {
        return BotOptionView(context, true)
    }

    override fun createBubbleView(context: Context): ChatMessageView<ChatMsgGeneralOptionPack> {
        return BotOptionView(context, false)
    }

    /**
     * Summary and preview both ignore isPrimary and the user context, so every text shown outside
     * the bubble for this type is just the pack's title.
     */
    override fun buildSummary(data: ChatMsgGeneralOptionPack, isPrimary: Boolean): String {
        return data.title
    }

    override fun buildPreview(
            data: ChatMsgGeneralOptionPack,
            isPrimary: Boolean,
            info: ChatUserContext
    ): String {
        return data.title
    }

    override fun parseJson(json: JsonObject?): ChatMsgGeneralOptionPack? {
        return JsonUtil.JsonUtils.fromJson(json, ChatMsgGeneralOptionPack::class.java)
    }

    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray?): ChatMsgGeneralOptionPack? {
        // @Throws exposes the IOException to Java callers as a checked exception.
        return WireUtils.WIRE.parseFrom(
                bytes,
                ChatMsgGeneralOptionPack::class.java
        )
    }

    /**
     * Hides the sender name but shows timestamp and avatar, the same setup ReplyOptionChatProvider
     * returns.
     */
    override fun getViewConfig(): ChatViewConfig {
        return ChatViewConfig.Builder().apply {
            setShowName(false)
            setShowTimestamp(true)
            setShowAvatar(true)
        }.build()
    }
}
