/*
 * Decodes protobuf chat payloads with the shared WIRE instance in NetworkRegister, and no parser
 * lets a decoding error escape. Send options fall back to a default, while messages and video info
 * come back as null.
 */
package com.dalveren.app.data.utils

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ChatSendOption
import com.dalveren.protocol.shop.ChatVideoInfo

object ChatProtocolParser {

    @JvmStatic
    fun parseChatSendOption(bytes: ByteArray?): ChatSendOption {
        return try {
            NetworkRegister.WIRE.parseFrom(
                bytes,
                0,
                bytes?.size ?: 0,
                ChatSendOption::class.java
            )
        } catch (e: Exception) {
            // On any failure the caller gets an option with both cancel-order warning flags false,
            // and nothing is logged.
            ChatSendOption.Builder()
                .force_send_cancelorder_warning(false)
                .comply_cancelorder_warning(false)
                .build()
        }
    }

    @JvmStatic
    fun parseChatMsg(message: DBChatMessage): ChatMsg? {
        return try {
            val bs = message.content
            // Any failure, including reading the content, is logged and yields null.
            NetworkRegister.WIRE.parseFrom(bs, 0, bs.size, ChatMsg::class.java) as ChatMsg
        } catch (e: Exception) {
            Logger2.d(e)
            null
        }
    }

    fun parseChatVideoInfo(bytes: ByteArray?): ChatVideoInfo? {
        return try {
            NetworkRegister.WIRE.parseFrom(bytes, 0, bytes?.size ?: 0, ChatVideoInfo::class.java)
                    as ChatVideoInfo
        } catch (e: Exception) {
            // Returns null without logging.
            null
        }
    }
}
