/*
 * Chat cell that inflates a fixed agent prompt layout and colours its text with one of two colour
 * resources, chosen once by the constructor flag. The bound message is ignored, so the view always
 * shows what the layout holds.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class ChatAgentPromptView
constructor(context: Context, attrs: AttributeSet?, defStyle: Int, private val isLightText: Boolean) : LinearLayout(context, attrs, defStyle), DataConsumer<ChatMessage> {
    lateinit var uiEventBus: EventBusHelper
    init {
        // Inflation has to come before applyTextColor, because requireViewById throws when
        // agent_prompt_text is not yet a child.
        View.inflate(context, R.layout.chat_item_agent_prompt, this)
        ((context as Provider2<*>).get2() as ChatView).inject(this)
        orientation = VERTICAL
        applyTextColor()
    }

    private fun applyTextColor() {
        if (isLightText) {
            requireViewById<TextView>(R.id.agent_prompt_text)
                    .setTextColor(ResourceHelper.getColor(R.color.white))
        } else {
            requireViewById<TextView>(R.id.agent_prompt_text)
                    .setTextColor(ResourceHelper.getColor(R.color.black87))
        }
    }

    // No per-message binding happens; the text and colour stay as set in init.
    override fun accept(data: ChatMessage?) {}
}
