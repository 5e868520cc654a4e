/*
 * Shows a message's sendingDate in the tv_date child, and null data clears the text. Subclasses
 * can override the full-width layout hook.
 */
package com.dalveren.app.ui.chat.cell

import com.dalveren.co.R
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer

/**
 * Shows the sending date of a chat message.
 */
@SuppressLint("ViewConstructor")
open class ChatDateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), DataConsumer<ChatMessage> {

    override fun accept(data: ChatMessage?) {
        // requireViewById throws if no tv_date child is present, and this class inflates nothing
        // itself.
        requireViewById<TextView>(R.id.tv_date).text = data?.sendingDate
    }

    open fun applyFullWidthLayout() {
        // This replaces any existing layout params, so margins set earlier are lost.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
