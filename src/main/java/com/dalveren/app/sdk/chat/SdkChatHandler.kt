/*
 * Implements the SDK chat handler by routing message actions into app code. A reply is posted as
 * an event on the UI bus keyed by the message id. Copy and open-link actions go to the chat menu
 * helpers with the message's silent flag, and a copy is also tracked before it runs.
 */
package com.dalveren.app.sdk.chat

import android.content.Context
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.ui.chat.cell.ChatMessageMenu
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.chat.handler.ChatHandler

object SdkChatHandler : ChatHandler {

    override fun replyById(messageId: Long) {
        EventBus.sendEvent(
            "CHAT_MSG_REPLY_BY_ID",
            EventBusEvent(messageId),
            EventBus.BusType.UI_BUS,
        )
    }

    override fun copyText(
        context: Context,
        message: MessageEntity,
        text: String?,
        label: String?,
    ) {
        ChatTracker.trackMessageCopyClick(message)
        ChatMessageMenu.copyTextWithConfirm(context, text, label, message.isSilent)
    }

    override fun openLink(
        context: Context,
        message: MessageEntity,
        url: String?,
    ) {
        ChatMessageMenu.openLink(context, url, message.isSilent)
    }
}
