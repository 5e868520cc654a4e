/*
 * Renders a chat notice for BroadcastWarningMessage items: a hint sentence followed by a tappable
 * settings phrase, both worded by whether broadcasts are blocked. Tapping the phrase only posts
 * broadcastSettingsClick on the injected event bus, and whoever listens on that channel acts on
 * it. Injection runs in init, so the bus is set before any tap can reach it.
 */
package com.dalveren.app.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.BroadcastWarningMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class BroadcastNoticeView(context: Context) : FrameLayout(context), DataConsumer<ChatMessage> {

    /**
     * Set by ChatComponent.inject in init and read only from the click handler.
     */
    @Inject
    lateinit var uiEventBus: EventBusHelper

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(SpacingConstants.horizontalMargin, 0, SpacingConstants.horizontalMargin, 0) }
        ((context as Provider2<*>).component() as ChatComponent).inject(this)
        inflate(context, R.layout.chat_broadcast_notice_item_layout, this)
    }

    override fun accept(data: ChatMessage?) {
        // Null or any other message type returns early and leaves the label as the previous bind
        // set it.
        val message = data as? BroadcastWarningMessage ?: return
        val isBlocked = message.isBroadcastBlocked
        val settingsText = context.getString(if (isBlocked) R.string.sp_chat_broadcast_unmute_hint_settings else R.string.sp_chat_broadcast_hint_settings)
        val hintText = context.getString(if (isBlocked) R.string.sp_chat_broadcast_muted_hint else R.string.sp_chat_broadcast_hint)
        // The single space that joins the two strings is why both span offsets below add 1.
        val content = "$hintText $settingsText"

        // only the settings part after the hint is clickable
        val spannableString = SpannableStringBuilder(content).apply {
            // With hintText "ab" and settingsText "cd", content is "ab cd" and the span runs from
            // 3 to 5, covering exactly "cd". The colour span uses the same range.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openBroadcastSettings()
                }
            }, hintText.length + 1, hintText.length + settingsText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ResourceHelper.color(R.color.complement_blue)), hintText.length + 1, hintText.length + settingsText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        requireViewById<TextView>(R.id.label).apply {
            text = spannableString
            // The ClickableSpan only receives taps when the TextView has LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun openBroadcastSettings() {
        uiEventBus.eventBusInstance.broadcastSettingsClick.send()
    }
}
