package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer

/**
 * A chat row that is a card of its own, with no message frame around it (help, system and
 * sub-account cards): the card fills the row's width and gets each message the row is bound to.
 */
class ChatCellWrapper(context: Context, private val content: View) : FrameLayout(context), DataConsumer<ChatMessage> {

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(data: ChatMessage?) {
        (content as? DataConsumer<ChatMessage>)?.accept(data)
    }
}
