package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatLocalMessageView
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageView
import com.dalveren.app.ui.chat2.ChatMessageViewFactory
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemView

/**
 * Text-only cell registry for agent chats, with quoting turned off.
 */
class SAToAgentChatCellRegistry : ChatMessageViewFactory() {
    protected override fun isQuoteEnabled(): Boolean = false

    /**
     * Runs after the ChatMessageViewFactory constructor, so these entries are added on top of
     * whatever the base class set up.
     */
    init {
        registerRenderers()
    }

    private fun registerRenderers() {
        // Both keys use argument 0. The localTypeId key (a sent text) maps to the group renderer,
        // in a sent-message row, and the remoteTypeId key to the message renderer, in a received one.
        factories.put(getTextViewType(0), TextCellRenderer())
        factories.put(getSecondaryTextViewType(0), TextMessageCellRenderer())
    }

    companion object {
        @JvmStatic
        fun getTextViewType(isReceived: Int): Int = ChatMessageViewFactory.localTypeId(isReceived)

        @JvmStatic
        fun getSecondaryTextViewType(isReceived: Int): Int = ChatMessageViewFactory.remoteTypeId(isReceived)
    }

    class TextMessageCellRenderer : ChatMessageViewFactory.ChatCellFactory() {
        override fun createContent(context: Context, itemView: ChatRemoteMessageView, isReceived: Boolean): View {
            return SAChatTextItemView(context, isReceived)
        }
    }

    class TextCellRenderer : ChatMessageViewFactory.GroupCellFactory() {
        override fun createContent(context: Context, itemView: ChatLocalMessageView, isReceived: Boolean): View {
            return SAChatTextItemView(context, isReceived)
        }
    }
}
