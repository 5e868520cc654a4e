/*
 * Renders a quoted message inside a chat bubble with rounded corners. On tap, it posts a
 * jump-to-original event carrying the quoted message id on the UI bus. bindQuoteInfo fills the
 * sender name, an optional 36 dp thumbnail, a video marker and the text. applyBubbleStyle picks
 * local or remote colours and background and installs the click handler. All drawing of the view
 * and its children is clipped to a rounded rectangle rebuilt in onSizeChanged, so the clip follows
 * the current size.
 */
package com.dalveren.app.ui.chat2.subview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.ui.chat2.utils.ChatReplyUtils
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.co.R
import com.squareup.picasso.Picasso

class ChatQuoteMessageView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Set by bindQuoteInfo and read only when a tap happens, so a tap uses the quote bound last; a
     * tap before any bind posts nothing.
     */
    private var quoteInfo: ChatQuoteInfo? = null
    /**
     * Rebuilt from the view bounds in onSizeChanged and read on every draw pass.
     */
    private val clipPath = Path()
    private val cornerRadius = SpacingConstants.cornerRadius

    init {
        inflate(context, R.layout.chat_quote_message_view, this)
    }

    // Rounded outline used to clip all drawing of this view
    private fun updateClipPath(rect: RectF) {
        // reset drops the previous outline; without it, each resize would add another rectangle to
        // the same path.
        clipPath.reset()
        // The same radius is used on both axes, so every corner is a circular arc.
        clipPath.addRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        clipPath.close()
    }

    fun applyBubbleStyle(isLocal: Boolean) {
        if (isLocal) {
            requireViewById<TextView>(R.id.tv_user_name).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            requireViewById<TextView>(R.id.tv_content).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white68
                )
            )
            setBackgroundResource(R.drawable.bg_quote_chat_local)
        } else {
            requireViewById<TextView>(R.id.tv_user_name).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black87
                )
            )
            requireViewById<TextView>(R.id.tv_content).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black54
                )
            )
            setBackgroundResource(R.drawable.bg_quote_chat_remote)
        }

        // The handler reads quoteInfo at click time rather than capturing it, so a later
        // bindQuoteInfo still changes the id that is posted.
        setOnClickListener {
            val info = quoteInfo
            if (info != null) {
                EventBus.post(
                    "REPLY_JUMP_TO_ORIGINAL_MSG",
                    EventBusEvent(info.messageId),
                    EventBus.BusType.UI_BUS
                )
            }
        }
    }

    override fun draw(canvas: Canvas) {
        canvas?.apply {
            // save followed by restoreToCount removes the clip after drawing, so it does not carry
            // over to whatever the parent draws next.
            val count = canvas.save()
            canvas.clipPath(clipPath)
            super.draw(canvas)
            canvas.restoreToCount(count)
        }
    }

    /**
     * dispatchDraw draws the children and can be called without draw when the group has nothing of
     * its own to draw, so the clip is applied here as well.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas?.apply {
            val count = canvas.save()
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
            canvas.restoreToCount(count)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a 200 by 80 px view gets a clip from (0,0) to (200,80) with rounded
        // corners.
        val rect = RectF(0.0f, 0.0f, w.toFloat(), h.toFloat())
        updateClipPath(rect)
    }

    fun bindQuoteInfo(quoteInfo: ChatQuoteInfo) {
        this.quoteInfo = quoteInfo
        requireViewById<View>(R.id.quote_line).setBackgroundColor(ChatReplyUtils.getQuoteLineColor(quoteInfo, context))

        requireViewById<TextView>(R.id.tv_user_name).text = quoteInfo.fromUserName
        // A null or empty URL hides the thumbnail. The visibility just set then decides whether
        // Picasso loads and whether the video marker may show.
        requireViewById<ImageView>(R.id.image).visibility =
            if (quoteInfo.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (requireViewById<ImageView>(R.id.image).visibility == View.VISIBLE) {
            val req = Picasso.with(
                context
            )
                .load(quoteInfo.imageUrl)
            // A 36 dp square, converted to pixels; centerCrop fills the square and trims the
            // overflow.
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
        // The play marker needs both a visible thumbnail and the video flag, so a video quote
        // without an image URL shows neither.
        requireViewById<ImageView>(R.id.iv_video_play).visibility =
            if (requireViewById<ImageView>(R.id.image).visibility == View.VISIBLE && quoteInfo.isVideoThumb) View.VISIBLE else View.GONE
        requireViewById<TextView>(R.id.tv_content).text = quoteInfo.desc
    }
}
