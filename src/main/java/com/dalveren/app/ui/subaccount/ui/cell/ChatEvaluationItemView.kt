/*
 * A chat cell that always shows one fixed evaluation message: construction inflates its layout and
 * sizes it to the full display width. accept sets that text only for a non-null message and never
 * reads the message's fields.
 */
package com.dalveren.app.ui.subaccount.ui.cell

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.co.R

class ChatEvaluationItemView(context: Context) : FrameLayout(context), DataConsumer<ChatMessage> {
    override fun accept(data: ChatMessage?) {
        if (data != null) {
            requireViewById<TextView>(R.id.label).text =
                ResourceHelper.getString(R.string.sp_label_chat_evaluation_item_view_msg)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.chat_evaluation_item_view, this)
        // The width comes from the display metrics rather than the parent, so the cell spans the
        // whole screen whatever container holds it.
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        this.layoutParams = LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
}
