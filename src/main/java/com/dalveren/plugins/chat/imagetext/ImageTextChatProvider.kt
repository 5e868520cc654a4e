/*
 * Registers the image-with-text chat message type (1061) with the chat SDK, supplying its views,
 * view settings, preview strings and parsers. Content views are built with isSelf true and bubble
 * views with isSelf false, which selects the caption and link colours in ImageTextChatMessageView.
 * Messages arrive either as JSON through Gson-style parsing or as bytes through Wire, and both
 * produce the same ChatImageWithTextInfo model.
 */
package com.dalveren.plugins.chat.imagetext

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.plugins.chat.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.ChatViewConfig
import com.dalveren.sdk.modules.chat.MessageAttributeMapper
import com.dalveren.sdk.modules.chat.MessageIdProvider
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.dalveren.sdk.modules.chat.StringPair
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sdk.util.WireUtils
import java.io.IOException

class ImageTextChatProvider : MessageTypeHandler<ChatImageWithTextInfo>, MessagePreviewBuilder<ChatImageWithTextInfo>, MessageIdProvider<ChatImageWithTextInfo>, MessageAttributeMapper<ChatImageWithTextInfo>
{
    override fun getType(): Int
    {
        // The same number is used for the MessageCallback lookup in ImageTextChatMessageView, so
        // the two values have to stay equal.
        return 1061
    }

    override fun createContentView(context: Context): ChatMessageView<ChatImageWithTextInfo>
    {
        return ImageTextChatMessageView(context, true)
    }

    override fun createBubbleView(context: Context): ChatMessageView<ChatImageWithTextInfo>
    {
        return ImageTextChatMessageView(context, false)
    }

    override fun getViewConfig(): ChatViewConfig
    {
        return ChatViewConfig.Builder()
                .setShowName(false)
                .setShowTimestamp(true)
                .setShowAvatar(true)
                .build()
    }

    override fun buildPreview(data: ChatImageWithTextInfo, isSelf: Boolean, info: ChatUserContext): String
    {
        // A missing session or nickname becomes an empty name in the "user sent you" text.
        val username = info.getUserSession()?.getNickname() ?: ""
        return if (isSelf)
        {
            ResourceHelper.string(R.string.sp_chat_you_sent_image_text)
        }
        else
        {
            ResourceHelper.string(R.string.sp_chat_user_sent_you_image_text, username)
        }
    }

    override fun buildSummary(data: ChatImageWithTextInfo, isSelf: Boolean): String
    {
        // Every message of this type has an empty summary, whatever its content.
        return ""
    }

    override fun isDisplayable(data: ChatImageWithTextInfo): Boolean
    {
        return true
    }

    override fun toPair(data: ChatImageWithTextInfo): StringPair
    {
        val chatManager = ChatManager.getInstance()
        // Pairs the caption text with the full thumbnail URL, built the same way as in
        // renderContent.
        return StringPair(data.text, chatManager.typeNamer.getTypeName(0) + data.thumb_url)
    }

    override fun getMessageId(data: ChatImageWithTextInfo): String
    {
        // Ignores the data and returns the same localized hint string for every message.
        return ResourceHelper.string(R.string.sp_chat_hint_img_with_text_msg)
    }

    override fun parseJson(json: JsonObject?): ChatImageWithTextInfo?
    {
        return JsonUtil.JsonUtils.fromJson(json, ChatImageWithTextInfo::class.java)
    }

    /**
     * Wire parsing throws IOException when the bytes do not decode as a ChatImageWithTextInfo.
     */
    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray?): ChatImageWithTextInfo
    {
        return WireUtils.WIRE.parseFrom(bytes, ChatImageWithTextInfo::class.java)
    }
}
