/*
 * Decodes a record as ChatMsgLiveAgent and returns a plain ChatMessage with the record's type.
 * When the proto's text is present it is used as is. When the text is null or empty, a fixed
 * live-agent resource string is used, so a decoded message never shows blank here. Decoding
 * failures are passed to applyUnsupportedUpdate.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatMsgLiveAgent
import com.ixtefen.android.appkit.tools.ResourceHelper

class LiveAgentParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        val chatMessage = ChatMessage().apply { type = dbObject.type }
        try {
            val msg = NetworkRegister.ProtoMessageParser.parseFrom(dbObject.content, 0, dbObject.contentSize(),
                    ChatMsgLiveAgent::class.java)
            return chatMessage.apply {
                // Only null and empty are replaced, so text made only of spaces is kept as it is.
                text = if (msg.text.isNullOrEmpty()) {
                    ResourceHelper.getString(R.string.sp_live_agent)
                } else {
                    msg.text
                }
            }
        } catch (e: Exception) {
            onParseError(chatMessage)
        }
        return chatMessage
    }

    fun onParseError(chatMessage: ChatMessage) {
        applyUnsupportedUpdate(chatMessage)
    }
}
