/*
 * Draws a bot message as a title plus one tappable child per option, and turns a tap into a reply
 * message. renderContent rebuilds the children through createOptionView and decides once per
 * render whether they accept taps. A tap greys out every child via disableOptions, then sends a
 * ChatMsgSelectedGeneralOption with type 1052, the type ReplyOptionChatProvider handles, to the
 * ChatManager message listener.
 */
package com.dalveren.plugins.chat.ponds.ui.bot

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.dalveren.plugins.chat.R
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOption
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOptionPack
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgGeneralOptionVariant
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgSelectedGeneralOption
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.chat.ChatManager
import java.util.HashMap

class BotOptionView(context: Context, isPrimary: Boolean) :
        ChatMessageView<ChatMsgGeneralOptionPack>(context) {

    private var options: List<ChatMsgGeneralOption>? = null

    override fun renderContent(
            message: MessageEntity,
            data: ChatMsgGeneralOptionPack?,
            extra: Any?
    ) {
        data ?: return

        findCachedView<TextView>(R.id.title_text).text = data.title
        // Cleared first so a later render of this view does not append to the options left by an
        // earlier one.
        findCachedView<LinearLayout>(R.id.options_layout).removeAllViews()
        options = data.options
        // Options are rebuilt only when extra is a Long; any other extra, including null, leaves
        // the container empty after the clear above.
        val extraRenderTime = message.extra as? Long
        if (extraRenderTime != null) {
            val renderTime = extraRenderTime

            // Enabled needs a value other than Long.MAX_VALUE whose integer-divided thousandth is
            // below message.type; for example, extra 4999 gives 4, which is enabled when type
            // exceeds 4.
            val isEnable = renderTime != Long.MAX_VALUE &&
                    (renderTime / 1000) < message.type

            data.options?.map { createOptionView(it, message, isEnable) }?.run {
                if (isNotEmpty()) {
                    forEach { option -> findCachedView<LinearLayout>(R.id.options_layout).addView(option) }
                    findCachedView<LinearLayout>(R.id.options_layout).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Called on the first tap, before the selection is sent, so every option loses its listener
     * and this message cannot send a second selection.
     */
    private fun disableOptions() {
        findCachedView<LinearLayout>(R.id.options_layout).children.forEach {
            it.setOnClickListener(null)
            it.requireViewById<TextView>(R.id.option_text).setTextColor(
                    context
                            .resources
                            .getColor(R.color.option_disabled_color)
            )
            it.requireViewById<TextView>(R.id.option_text).isEnabled = false
        }
    }

    private fun createOptionView(
            option: ChatMsgGeneralOption,
            message: MessageEntity,
            isEnable: Boolean
    ): View {
        // Inflated against the container with attachToRoot false, so it gets the container's
        // layout params but is attached only when renderContent adds it.
        val optionView = LayoutInflater.from(context)
                .inflate(
                        R.layout.chat_option_layout,
                        findCachedView<LinearLayout>(R.id.options_layout),
                        false
                )

        optionView.requireViewById<TextView>(R.id.option_text).text = option.text

        // Disabled overrides variant; enabled secondary options get the secondary colour, and
        // every other variant gets the inverted primary colour.
        val textColor =
                if (!isEnable) {
                    optionView.context.resources.getColor(R.color.option_disabled_color)
                } else {
                    if (option.variant == ChatMsgGeneralOptionVariant.OPTION_VARIANT_SECONDARY.value) {
                        optionView.context.resources.getColor(R.color.secondary_option_text_color)
                    } else {
                        optionView.context.resources.getColor(R.color.primary_color_invert)
                    }
                }

        optionView.requireViewById<TextView>(R.id.option_text).isEnabled = isEnable
        optionView.requireViewById<TextView>(R.id.option_text).setTextColor(textColor)

        if (isEnable) {
            optionView.setOnClickListener {
                disableOptions()
                ChatManager.getInstance().messageListener.onMessage(
                        message.index,
                        1052,
                        ChatMsgSelectedGeneralOption.Builder()
                                .text(option.text)
                                .payload(option.payload)
                                .request_live_agent(option.request_live_agent)
                                .build()
                )
            }
        }

        return optionView
    }

    init {
        inflate(context, R.layout.chat_option_view, this)
    }

    // ------------------------------------------------------------------------
    // Cached view lookup
    // ------------------------------------------------------------------------
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Memoises findViewById by id; a missing id stores null and is searched again on each call,
     * and the unchecked cast lets a wrong T fail only where the result is used.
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
