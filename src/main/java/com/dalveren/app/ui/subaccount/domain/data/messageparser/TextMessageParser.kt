/*
 * Decodes a stored text record and fills the fallback cell in place with the text, translation
 * info and a hint pattern. On any Exception that same cell is marked as an unsupported update,
 * which overwrites any text already set.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.protocol.shop.ChatTextInfo

class TextMessageParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var cell = ChatMessage().apply { type = dbObject.type }
        try {
            val protoMessageParser = NetworkRegister.protoMessageParser
            val pojo = protoMessageParser.parseFrom(
                dbObject.content, 0,
                dbObject.content?.size ?: 0,
                ChatTextInfo::class.java
            )
            cell.text = pojo.text
            cell.translationInfo = ChatMessageTranslationInfo.from(pojo)
            with(pojo) {
                // Builds a format pattern with %1$s before the message text, and doubles each % in
                // the text so it stays literal. For example, "50% off" becomes "%1$s: 50%% off".
                cell.hintText = "%1\$s: ${text.replace(regex="%".toRegex(), replacement="%%")}"
            }
        } catch (e: Exception) {
            applyUnsupportedUpdate(cell)
        }
        return cell
    }
}
