/*
 * Shows a live-agent button. Tapping it posts a ChatMsgLiveAgent carrying the sp_live_agent text
 * on the faqItemClick channel, the same channel FaqFeedbackView uses. The bound message is never
 * read.
 */
package com.dalveren.app.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.ChatFaqItem
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatMsgLiveAgent
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class ShopAgentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), DataConsumer<ChatMessage> {
    @Inject
    lateinit var uiEventBus: EventBusHelper

    init {
        inflate(context, R.layout.chat_item_shop_agent, this)
        ((context as Provider2<*>).component() as ChatComponent).inject(this)
        val startPadding = ResourceHelper.dimen(R.dimen.chat_tail_width)
        // Only the start side is padded, by chat_tail_width, with itemPadding on top.
        setPadding(startPadding, SpacingConstants.itemPadding, 0, 0)
    }

    override fun accept(data: ChatMessage?) {
        // The listener is replaced on every bind, and the data, null included, is ignored.
        requireViewById<TextView>(R.id.tvLiveAgent).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val info = ChatMsgLiveAgent.Builder().text(
                    ResourceHelper.string(R.string.sp_live_agent)
                ).build()
                val channel = uiEventBus.eventBusInstance.faqItemClick
                // The request is tagged 16, distinct from the 13 that FaqFeedbackView sends on
                // this channel.
                channel.setData(ChatFaqItem(info, 16))
                channel.send()
            }
        })
    }
}
