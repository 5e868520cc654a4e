/*
 * Registers message type 1052, the type BotOptionView emits when an option is tapped. It decodes a
 * ChatMsgSelectedGeneralOption from Gson JSON or Wire bytes and shows it with ReplyOptionView. The
 * content view passes isPrimary true and the bubble view passes false, which only changes the text
 * colour there.
 */
package com.dalveren.plugins.chat.ponds.ui.reply

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.dalveren.sdk.modules.chat.ChatViewConfig
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sdk.util.WireUtils
import java.io.IOException

class ReplyOptionChatProvider : MessageTypeHandler<ChatMsgSelectedGeneralOption>,
        MessagePreviewBuilder<ChatMsgSelectedGeneralOption> {

    override fun getType(): Int = 1052

    override fun createContentView(context: Context): ChatMessageView<ChatMsgSelectedGeneralOption> {
        return ReplyOptionView(context, true)
    }

    override fun createBubbleView(context: Context): ChatMessageView<ChatMsgSelectedGeneralOption> {
        return ReplyOptionView(context, false)
    }

    /**
     * Summary and preview both return the selected option's text, ignoring isPrimary and the user
     * context.
     */
    override fun buildSummary(data: ChatMsgSelectedGeneralOption, isPrimary: Boolean): String {
        return data.text
    }

    override fun buildPreview(
        data: ChatMsgSelectedGeneralOption,
        isPrimary: Boolean,
        info: ChatUserContext
    ): String {
        return data.text
    }

    override fun parseJson(json: JsonObject?): ChatMsgSelectedGeneralOption? {
        return JsonUtil.JsonUtils.fromJson(json, ChatMsgSelectedGeneralOption::class.java)
    }

    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray?): ChatMsgSelectedGeneralOption? {
        return WireUtils.WIRE.parseFrom(
            bytes,
            ChatMsgSelectedGeneralOption::class.java
        )
    }

    /**
     * Same display setup as BotOptionChatProvider: no name, with timestamp and avatar shown.
     */
    override fun getViewConfig(): ChatViewConfig {
        return ChatViewConfig.Builder().apply {
            setShowName(false)
            setShowTimestamp(true)
            setShowAvatar(true)
        }.build()
    }
}
