/*
 * Decodes a stored sticker record into a ChatStickerMessage with pack id, sticker id and format.
 * It also adds the buyer conversation's region code, text that depends on who sent it, and a fixed
 * hint. The sticker cell is returned only if every step succeeds. Any Exception returns the
 * fallback cell marked as an unsupported update.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.ResourceHelper.string
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatStickerInfo

class StickerMessageParser: MessageParser {

    /**
     * Looks up the buyer conversation info for bizId 2 and returns its region; other bizIds or a
     * missing entry give null.
     */
    private fun findRegionCode(dbObject: SAChatMessageRecord): String? {
        val conversationInfoStore = ShopeeApplication.get().appComponent().subAccountConversationInfoStore()

        return when(dbObject.bizId) {
            2 -> {
                val info = conversationInfoStore.findBuyerConversationInfos(
                    listOf(dbObject.convId)
                ).firstOrNull()
                info?.region
            }
            else -> null
        }
    }

    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var cell = ChatMessage().apply {
            type = dbObject.type
        }
        try {
            val stickerInfo = NetworkRegister.protoMessageParser.parseFrom(
                dbObject.content, 0,
                dbObject.contentSize(),
                ChatStickerInfo::class.java
            )
            val stickerMessage = ChatStickerMessage().apply { type = dbObject.type }
            stickerMessage.packId = stickerInfo.packid
            stickerMessage.stickerId = stickerInfo.stickerid
            stickerMessage.format = stickerInfo.format
            // Null for non-buyer conversations, so a correctly decoded sticker can still lack a
            // region code.
            stickerMessage.regionCode = findRegionCode(dbObject)

            stickerMessage.text = formatMessageText(dbObject, R.string.sp_you_sent_sticker, R.string.sp_x_sent_sticker)
            stickerMessage.hintText = string(R.string.sp_chat_hint_sticker_msg)

            cell = stickerMessage
        } catch (e: Exception) {
            applyUnsupportedUpdate(cell)
        }
        return cell
    }
}
