/*
 * Handles one chat message type that carries an angbao payload. It reports type id 1023 and builds
 * the same card view class in either content or bubble mode. It decodes payloads from JSON with
 * Gson or from bytes with Wire, and it picks a preview string for the sender or receiver side.
 * When a batch of messages loads, it gives AngbaoStore a details entry for each message id that
 * has none, using any details saved in the session manager. The view can then read that cached
 * status while rendering.
 */
package com.dalveren.plugins.chat.angbao.ui

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.plugins.chat.R
import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.angbao.store.AngbaoStore
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.ChatViewConfig
import com.dalveren.sdk.modules.chat.MessageLoadCallback
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sdk.util.WireUtils
import java.io.IOException

class AngbaoMessageHandler : MessageTypeHandler<ChatMsgAngbao>,
    MessagePreviewBuilder<ChatMsgAngbao>,
    MessageLoadCallback<ChatMsgAngbao> {

    override fun getType(): Int {
        return 1023
    }

    /**
     * Both methods build the same class; the boolean becomes the view's `sender` flag, so content
     * views render as the sender side and bubble views as the receiver side.
     */
    override fun createContentView(context: Context): ChatMessageView<ChatMsgAngbao> {
        return AngbaoTransferChatMessageView(context, true)
    }

    override fun createBubbleView(context: Context): ChatMessageView<ChatMsgAngbao> {
        return AngbaoTransferChatMessageView(context, false)
    }

    override fun buildSummary(data: ChatMsgAngbao, isSender: Boolean): String {
        return ""
    }

    /**
     * A null map does nothing, and message ids that already have an entry are skipped, so an entry
     * already marked selected is not overwritten on a later load.
     */
    override fun onMessagesLoaded(messages: Map<Long, ChatMsgAngbao>?) {
        val sessionManager = ChatManager.getInstance().sessionManager
        messages?.forEach { (msgId, data) ->
            AngbaoStore.run {
                if (getViewModel(msgId) == null) {
                    // Saved details are keyed by the angbao id, not the message id; a failed
                    // lookup yields null data, which keeps canSelect true.
                    val key = makeKey(data.angbao_id.toString())
                    val detail: ChatAngbaoDetails? = sessionManager.load(key, ChatAngbaoDetails::class.java)
                    // A timestamp of 0 makes isExpired's elapsed check pass at once:
                    // currentTimeMillis minus 0 is far above 10000, so any entry without final
                    // details counts as expired.
                    putViewModel(msgId, AngbaoDetailsEntry(false, detail, 0))
                }
            }
        }
    }

    override fun buildPreview(data: ChatMsgAngbao, isSender: Boolean, info: ChatUserContext): String {
        val countryCode = ShopeeSdk.getModules().application
            .appConfig
            .appKey
        // Two flags pick one of four strings; for example, a receiver whose app key equals "PH"
        // gets angbao_preview_receiver_ph.
        val resId = if (isSender) {
            if (countryCode == "PH") {
                R.string.angbao_preview_sender_ph
            } else {
                R.string.angbao_preview_sender
            }
        } else {
            if (countryCode == "PH") {
                R.string.angbao_preview_receiver_ph
            } else {
                R.string.angbao_preview_receiver
            }
        }
        
        // The nickname fills the string's format argument, and an empty string is passed when the
        // session or nickname is null.
        return ResourceHelper.getString(resId, info.userSession?.nickname ?: "")
    }

    override fun parseJson(json: JsonObject): ChatMsgAngbao {
        return JsonUtil.GSON.fromJson(json, ChatMsgAngbao::class.java)
    }

    /**
     * Declared so that Java callers of this override must handle a failed decode.
     */
    @Throws(IOException::class)
    override fun parseBytes(bytes: ByteArray): ChatMsgAngbao {
        return WireUtils.WIRE.parseFrom(bytes, ChatMsgAngbao::class.java)
    }

    override fun getViewConfig(): ChatViewConfig {
        return ChatViewConfig.Builder()
            .setShowName(false)
            .setShowTimestamp(true)
            .setShowAvatar(false)
            .build()
    }
}
