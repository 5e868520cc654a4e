/*
 * Full-width notification row with horizontal margins that inflates a label layout once. On each
 * non-null message, it sets the label to the message's formatted text as rendered by ChatFormatter
 * with a fixed colour string and a true flag.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.util.ChatFormatter
import com.dalveren.co.R

class ChatNotificationView(context: Context) : FrameLayout(context), DataConsumer<ChatMessage> {
    override fun accept(chatMessage: ChatMessage?) {
        // A null message leaves the previous text on screen.
        if (null != chatMessage) {
            val message = requireViewById<TextView>(R.id.label)
            message.text = ChatFormatter.formatText(
                    chatMessage.textFormatted,
                    "#8A000000", true
            )
        }
    }

    init {
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Vertical margins are zero, so successive notification rows sit flush.
        lp.setMargins(SpacingConstants.defaultMargin, 0, SpacingConstants.defaultMargin, 0)
        layoutParams = lp
        inflate(context, R.layout.chat_notification_formatted_item_layout, this)
    }
}
