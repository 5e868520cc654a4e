/*
 * Chat cell that stacks a quoted-message preview above the content view it wraps. The constructor
 * inflates the quote layout, styles the preview for the self or other side, and adds the content
 * into the quote container. Binding, refresh and bubble-style queries are delegated. accept fills
 * the preview from the quoted message and passes the message on when the content is a
 * DataConsumer. refresh and the two style getters reach the content only when it implements
 * Refreshable or ChatBubbleStyleProvider; otherwise refresh does nothing and the getters return
 * null.
 */
package com.dalveren.app.ui.chat.cell

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.base.ChatBubbleStyleProvider
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat2.subview.ChatQuoteMessageView
import com.dalveren.co.R

class ChatQuoteItemView : LinearLayout, DataConsumer<ChatMessage>, Refreshable, ChatBubbleStyleProvider {
    @JvmOverloads
    constructor(context: Context, isSelf: Boolean, contentView: View, attrs: AttributeSet? = null) : super(context, attrs) {
        // Both fields are assigned before attachContent runs, because attachContent reads
        // contentView.
        this.isSelf = isSelf
        this.contentView = contentView
        orientation = VERTICAL
        inflate(context, R.layout.chat_quote_layout, this)
        requireViewById<ChatQuoteMessageView>(R.id.quote_message_view).applyBubbleStyle(isSelf)
        attachContent()
    }

    override fun refresh() {
        contentView.let { contentView ->
            if (contentView is Refreshable) {
                contentView.refresh()
            }
        }
    }

    private val isSelf: Boolean
    val contentView: View

    override fun getTargetViewInfo(message: ChatMessage): ChatBubbleStyleProvider.TargetViewInfo? {
        return (contentView as? ChatBubbleStyleProvider)?.getTargetViewInfo(message)
    }

    override fun getColorInfo(): ChatBubbleStyleProvider.BubbleColorInfo? {
        return (contentView as? ChatBubbleStyleProvider)?.getColorInfo()
    }

    override fun accept(data: ChatMessage) {
        requireViewById<ChatQuoteMessageView>(R.id.quote_message_view).bindQuoteInfo(data.quotedMessage)
        contentView.let { contentView ->
            if (contentView is DataConsumer<*>) {
                (contentView as? DataConsumer<in ChatMessage?>)?.accept(data)
            }
        }
    }

    fun attachContent() {
        // Existing FrameLayout params on the content are reused and changed in place. Any other
        // params type, such as LinearLayout params, is replaced by wrap-content FrameLayout
        // params.
        val lp = (contentView.layoutParams as? FrameLayout.LayoutParams) ?: FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Image, video and cell content is centred horizontally inside the quote container
        if (isSpecialContent(contentView)) {
            lp.gravity = Gravity.CENTER_HORIZONTAL
        }
        // addView throws if the content view already has a parent, so each content view can be
        // wrapped only once.
        requireViewById<FrameLayout>(R.id.quote_content_container).addView(contentView, lp)
    }

    private fun isSpecialContent(view: View): Boolean {
        // Only these three view types get centred; other content keeps its own gravity.
        return view is ChatImageMessageView || view is ChatVideoView || view is ChatCellView
    }
}
