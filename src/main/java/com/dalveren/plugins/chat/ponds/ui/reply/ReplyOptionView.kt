/*
 * Shows a chosen option as one line of text, coloured by whether it was built as the content view
 * or the bubble view.
 */
package com.dalveren.plugins.chat.ponds.ui.reply

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dalveren.plugins.chat.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.MessageEntity
import java.util.HashMap

class ReplyOptionView(
    context: Context,
    private val isPrimary: Boolean
) :
    ChatMessageView<ChatMsgSelectedGeneralOption>(context) {

    override fun renderContent(
        message: MessageEntity,
        content: ChatMsgSelectedGeneralOption?,
        extra: Any?
    ) {

        val textView = findCachedView<TextView>(R.id.text)

        // isPrimary is fixed at construction, so the colour is set again on each render but never
        // changes for one view.
        if (isPrimary) {
            textView.setTextColor(textView.resources.getColor(R.color.bg_color))
        } else {
            textView.setTextColor(textView.resources.getColor(R.color.text_color))
        }

        // The shown text comes from the message entity's own text field, not from the decoded
        // content object.
        textView.text = message.text
    }

    init {
        inflate(context, R.layout.chat_option_text_view, this)
    }

    // ------------------------------------------------------------------------
    // Cached view lookup
    // ------------------------------------------------------------------------
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Same memoised lookup as BotOptionView: a null result is not kept as a hit, so a missing id
     * is searched on every call.
     */
    fun <T : View?> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }
}
