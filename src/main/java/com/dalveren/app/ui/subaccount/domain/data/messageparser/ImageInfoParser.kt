/*
 * Decodes a record as ChatImageInfo and returns a ChatImageMessage with the image and thumbnail
 * URLs, thumbnail size, file server id and QR flag. Its text comes from formatMessageText, and its
 * hint is a fixed resource string. Unlike the other parsers it catches Throwable, so errors as
 * well as exceptions leave the plain typed message flagged by applyUnsupportedUpdate.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatImageInfo
import com.ixtefen.android.appkit.tools.ResourceHelper

class ImageInfoParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var chatMessage = ChatMessage().apply { type = dbObject.type }

        try {
            val obj = NetworkRegister.ProtoMessageParser.parseFrom(dbObject.content, 0, dbObject.contentSize(),
                    ChatImageInfo::class.java)
            chatMessage = ChatImageMessage().also {
                it.type = dbObject.type
                it.imageUrl = obj.imageUrl
                it.thumbUrl = obj.thumbUrl
                // Absent thumbnail sizes and file server id become 0 instead of null.
                it.thumbWidth = obj.thumbWidth?:0
                it.thumbHeight = obj.thumbHeight?:0
                it.fileServerId = obj.file_server_id?:0
                it.isUnknownQrCode = DataMapper.unboxBoolean(obj.unknown_qr_code)
                it.text = resolveText(dbObject, R.string.sp_image_in_chat_preview_msg_you,
                        R.string.sp_image_in_chat_preview_msg2)
                it.hintText = ResourceHelper.getString(R.string.sp_chat_hint_img_msg)
            }
        } catch (e: Throwable) {
            onParseError(chatMessage)
        }
        return chatMessage
    }

    /**
     * Passes both resource ids straight to formatMessageText, which chooses the text from the
     * record.
     */
    fun resolveText(dbObject: SAChatMessageRecord, imageResourceIdResId: Int, defaultResId: Int): String {
        return formatMessageText(dbObject, imageResourceIdResId, defaultResId)
    }

    fun onParseError(chatMessage: ChatMessage) {
        applyUnsupportedUpdate(chatMessage)
    }
}
