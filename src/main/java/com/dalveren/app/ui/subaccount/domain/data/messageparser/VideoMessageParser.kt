/*
 * Decodes a stored video record's content bytes into a video chat message carrying URLs, thumbnail
 * size, duration, preview text and hint text. If decoding or building fails, the plain message
 * typed from the record is marked unsupported and returned instead.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatVideoInfo

internal class VideoMessageParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        // Built before the try so the catch block still has a typed message to mark when decoding
        // throws.
        var chatMessage: ChatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        try {
            // Only the first contentSize() bytes of content are decoded; the !! turns a null
            // result into an exception that the catch handles.
            val chatVideoInfo = NetworkRegister.wire.parseFrom(
                dbObject.content,
                0,
                dbObject.contentSize(),
                ChatVideoInfo::class.java
            )!!
            // The variable is reassigned only after apply finishes, so a failure inside the block
            // leaves the plain fallback in place.
            chatMessage = ChatVideoMessage().apply {
                type = dbObject.type
                videoUrl = chatVideoInfo.video_url
                thumbUrl = chatVideoInfo.thumb_url
                thumbWidth = chatVideoInfo.thumb_width
                thumbHeight = chatVideoInfo.thumb_height
                durationSecs = chatVideoInfo.duration_seconds
                text = formatMessageText(dbObject, R.string.sp_video_in_chat_preview_msg_you, R.string.sp_video_in_chat_preview_msg2)
                hintText = ResourceHelper.getString(R.string.sp_chat_hint_video_msg)
            }
        } catch (e: Exception) {
            applyUnsupportedUpdate(chatMessage)
        }
        return chatMessage
    }
}
