/*
 * A bar that previews the message being replied to. setReplyData stores the message, logs an
 * impression, and fills the sender, thumbnail, video marker and text from the quote info built for
 * it. Tapping the bar posts a jump-to-original event with the message id. The close icon posts
 * CLOSED_REPLY and logs the close. Hiding the bar clears the stored message, so getQuoteMsgId then
 * returns 0.
 */
package com.dalveren.app.ui.chat2.subview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.ui.chat2.messagefactory.ChatQuoteFactory
import com.dalveren.app.ui.chat2.utils.ChatReplyUtils
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.co.R
import com.squareup.picasso.Picasso

class ChatReplyBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * The current reply target, cleared whenever visibility is set to anything other than VISIBLE.
     */
    private var message: ChatMessage? = null

    init {
        inflate(context, R.layout.chat_reply_bar_view, this)
        requireViewById<View>(R.id.iv_close).setOnClickListener {
            EventBus.post("CLOSED_REPLY", null, EventBus.BusType.UI_BUS)
            // Tracking receives whatever message is held when the close icon is tapped, which may
            // be null.
            ChatTracker.trackRepliedBarCloseClick(message)
        }
        setOnClickListener {
            // A null message means no reply is set, so the tap posts nothing.
            message?.let {
                EventBus.post(
                    "REPLY_JUMP_TO_ORIGINAL_MSG",
                    EventBusEvent(it.messageId),
                    EventBus.BusType.UI_BUS
                )
            }
        }
    }

    fun setReplyData(message: ChatMessage) {
        this.message = message
        // The impression is logged on every call, even when no quote info can be built.
        ChatTracker.trackRepliedMessageBarImpression(message)
        val qInfo = ChatQuoteFactory.buildQuoteInfo(message)
        // When buildQuoteInfo returns null, the views keep their previous content while the stored
        // message still changes.
        qInfo?.let { info ->
            requireViewById<View>(R.id.quote_line).setBackgroundColor(ChatReplyUtils.getQuoteLineColor(info, context))

            requireViewById<TextView>(R.id.tv_user_name).text = info.fromUserName
            requireViewById<ImageView>(R.id.image).visibility =
                if (info.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (requireViewById<ImageView>(R.id.image).visibility == View.VISIBLE) {
                val req = Picasso.with(
                    context
                )
                    .load(info.imageUrl)
                req.resize(
                    DensityUtils.dpToPx(
                        36,
                        context
                    ), DensityUtils.dpToPx(
                        36,
                        context
                    )
                )
                req.centerCrop()
                req.into(findViewById<ImageView>(R.id.image))
            }
            requireViewById<ImageView>(R.id.iv_video_play).visibility =
                if (requireViewById<ImageView>(R.id.image).visibility == View.VISIBLE && info.isVideoThumb) View.VISIBLE else View.GONE
            requireViewById<TextView>(R.id.tv_content).text = info.desc
        }
    }

    /**
     * 0 means there is no reply target: none was set, or the bar has been hidden since.
     */
    fun getQuoteMsgId(): Long {
        return message?.messageId ?: 0
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Both INVISIBLE and GONE clear the target, so after hiding and showing the bar again, a
        // new setReplyData is needed before the id or the tap works.
        if (visibility != View.VISIBLE) {
            message = null
        }
    }
}
