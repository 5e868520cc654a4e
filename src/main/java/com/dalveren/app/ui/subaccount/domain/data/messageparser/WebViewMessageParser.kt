/*
 * Turns a stored web-view record into a system chat message whose data holds the decoded URL, with
 * preview and hint text. Received records are marked not supported without decoding, and decoding
 * failures are marked unsupported.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatWebViewInfo

internal class WebViewMessageParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var chatMessage: ChatMessage = ChatMessage()
        chatMessage.type = dbObject.type
        if (dbObject.isReceiver) {
            setNotSupported(chatMessage)
        } else {
            try {
                val chatWebViewInfo = NetworkRegister.wire.parseFrom(dbObject.content, 0, dbObject.contentSize(), ChatWebViewInfo::class.java)
                chatMessage = ChatMessage().apply {
                    type = dbObject.type
                    // A null decode result throws here, still inside the try, so it ends in the
                    // catch rather than escaping.
                    data = chatWebViewInfo!!.url
                    isSystemMessage = true
                    text = formatMessageText(dbObject, R.string.sp_you_sent_web_msg, R.string.sp_x_sent_web_msg)
                    hintText = ResourceHelper.getString(R.string.sp_chat_hint_web_msg)
                }
            } catch (e: Exception) {
                // This is still the plain message from before the try, since the reassignment
                // never completed.
                applyUnsupportedUpdate(chatMessage)
            }
        }
        return chatMessage
    }
}
