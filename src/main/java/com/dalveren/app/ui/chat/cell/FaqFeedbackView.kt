/*
 * Shows yes/no buttons under an FAQ answer so the user can rate it. Alignment and colours are
 * fixed at construction by isSelfSent. accept decides for each message whether the buttons show
 * and what they send. A tap builds a ChatMsgFaqFeedback from the bound ChatFeedbackPromptMessage
 * and posts it on the bus's faqItemClick channel, so this view sends nothing itself.
 */
package com.dalveren.app.ui.chat.cell

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.ChatFaqItem
import com.dalveren.app.data.viewmodel.chat.ChatFeedbackPromptMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.util.EventBusHelper
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatMsgFaqFeedback
import javax.inject.Inject

@SuppressLint("ViewConstructor")
class FaqFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isSelfSent: Boolean
) : LinearLayout(context, attrs, defStyleAttr), DataConsumer<ChatMessage> {

    @Inject
    lateinit var uiEventBus: EventBusHelper

    init {
        // Inflation must come before applyBubbleStyle, which looks up the two button children.
        inflate(context, R.layout.chat_item_faq_feedback_buttons, this)
        ((context as Provider2<*>).component() as ChatComponent).inject(this)
        val margin = SpacingConstants.itemPadding
        val offset = ResourceHelper.dimen(R.dimen.chat_tail_width)
        // Self-sent rows align to the end, with chat_tail_width padding on the end side. Received
        // rows mirror this on the start side. Both get itemPadding on top.
        if (isSelfSent) {
            gravity = Gravity.END
            setPadding(0, margin, offset, 0)
        } else {
            gravity = Gravity.START
            setPadding(offset, margin, 0, 0)
        }
        applyBubbleStyle()
    }

    private fun applyBubbleStyle() {
        // Sent-side buttons use white text on the sent background. Received-side buttons use
        // black87 text on the received background.
        if (isSelfSent) {
            requireViewById<TextView>(R.id.tvFeedbackYes).setTextColor(ResourceHelper.color(R.color.white))
            requireViewById<TextView>(R.id.tvFeedbackYes).setBackgroundResource(R.drawable.clickable_bg_msg_sent)
            requireViewById<TextView>(R.id.tvFeedbackNo).setTextColor(ResourceHelper.color(R.color.white))
            requireViewById<TextView>(R.id.tvFeedbackNo).setBackgroundResource(R.drawable.clickable_bg_msg_sent)
        } else {
            requireViewById<TextView>(R.id.tvFeedbackYes).setTextColor(ResourceHelper.color(R.color.black87))
            requireViewById<TextView>(R.id.tvFeedbackYes).setBackgroundResource(R.drawable.clickable_bg_msg_received)
            requireViewById<TextView>(R.id.tvFeedbackNo).setTextColor(ResourceHelper.color(R.color.black87))
            requireViewById<TextView>(R.id.tvFeedbackNo).setBackgroundResource(R.drawable.clickable_bg_msg_received)
        }
    }

    override fun accept(data: ChatMessage?) {
        // Any other message type leaves the visibility and listeners from the previous bind in
        // place.
        if (data is ChatFeedbackPromptMessage) {
            // Once feedback is sent, the view hides and both listeners are removed, so a recycled
            // view cannot send the feedback again.
            if (data.isFeedbackSent) {
                visibility = GONE
                requireViewById<TextView>(R.id.tvFeedbackYes).setOnClickListener(null)
                requireViewById<TextView>(R.id.tvFeedbackNo).setOnClickListener(null)
            } else {
                visibility = VISIBLE
                requireViewById<TextView>(R.id.tvFeedbackYes).setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        // The button's label string is also used as the feedback text.
                        sendFeedback(data, true,
                                ResourceHelper.string(R.string.sp_chat_faq_feedback_yes)
                        )
                    }
                })
                requireViewById<TextView>(R.id.tvFeedbackNo).setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        sendFeedback(data, false,
                                ResourceHelper.string(R.string.sp_chat_faq_feedback_no)
                        )
                    }
                })
            }
        }
    }

    private fun sendFeedback(data: ChatFeedbackPromptMessage, helpful: Boolean, text: String) {
        // userId and shopId_2 are narrowed with toInt for the protocol builder.
        val feedbackData = ChatMsgFaqFeedback.Builder()
            .feedback_msg_id(data.messageId)
            .text(text)
            .helpful(helpful)
            .userid(data.userId.toInt())
            .shopid(data.shopId_2.toInt())
            .question_id(data.questionId)
            .build()
        val bus = uiEventBus.eventBusInstance.faqItemClick
        // The feedback is wrapped with the value 13. ShopAgentView posts on the same channel with
        // 16.
        bus.setData(ChatFaqItem(feedbackData, 13))
        bus.send()
    }
}
