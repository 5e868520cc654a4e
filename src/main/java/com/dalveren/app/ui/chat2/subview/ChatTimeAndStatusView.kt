/*
 * Shows a chat message's time, a sent icon and a spinning sending icon in a horizontal row.
 * updateStatus uses the message's remote and deleted flags and its sendStatus code to decide the
 * time text, the sent icon's visibility and whether the spinner runs. setStatusStyle swaps the
 * text color and both icons for dark or normal variants. Child views are looked up by id on every
 * call. The first init block must run before any lookup, and spinAnimation is set up in a second
 * init block placed after its declaration.
 */
package com.dalveren.app.ui.chat2.subview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.co.R

class ChatTimeAndStatusView(
    context: Context,
    attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.chat_time_and_status_layout, this)
        orientation = HORIZONTAL
    }

    /**
     * A null time clears the text instead of formatting it.
     */
    private fun setTime(time: Int?) {
        val timeView = requireViewById<TextView>(R.id.chat_time)
        if (time == null) {
            timeView.text = ""
        } else {
            timeView.text = BBTimeHelper.formatTime(time, "CO")
        }

    }

    /**
     * Example: for an own, non-deleted message with sendStatus 1, the time is shown, the sent icon
     * is GONE and the spinner shows and rotates. For status 0 the sent icon shows unless the
     * message is blacklist-censored. For 2, 4, 7 and 8 the icon is INVISIBLE. Any other code also
     * blanks the time.
     */
    fun updateStatus(message: ChatMessage) {
        if (message.isRemote || message.isDeleted) {
            setTime(message.time)
            // Remote messages drop the sent icon entirely (GONE), while deleted own messages keep
            // its space (INVISIBLE), so the time does not shift.
            setChatSentIconVisibility(if (message.isRemote) View.GONE else View.INVISIBLE)
            setSendingAnimating(false)
        } else {
            when (message.sendStatus) {
                0 -> {
                    setTime(message.time)
                    setChatSentIconVisibility(if (message.isBlacklistCensored) View.INVISIBLE else View.VISIBLE)
                    setSendingAnimating(false)
                }
                1, 5, 6 -> {
                    setTime(message.time)
                    setChatSentIconVisibility(View.GONE)
                    setSendingAnimating(true)
                }
                2, 4, 7, 8 -> {
                    setTime(message.time)
                    setChatSentIconVisibility(View.INVISIBLE)
                    setSendingAnimating(false)
                }
                else -> {
                    setTime(null)
                    setChatSentIconVisibility(View.INVISIBLE)
                    setSendingAnimating(false)
                }
            }
        }
    }

    private fun setChatSentIconVisibility(visibility: Int) {
        requireViewById<ImageView>(R.id.icon_sent).visibility = visibility
    }

    /**
     * Hiding the icon also clears its animation, so a hidden icon does not keep a rotation
     * attached.
     */
    fun setSendingAnimating(isAnimating: Boolean) {
        val iconSending = requireViewById<ImageView>(R.id.icon_sending)
        iconSending.visibility = if (isAnimating) View.VISIBLE else View.GONE
        if (!isAnimating) {
            iconSending.clearAnimation()
        } else {
            iconSending.setAnimation(spinAnimation)
        }
    }

    /**
     * true selects white text with the dark icon drawables; false selects black40 text with the
     * normal drawables.
     */
    fun setStatusStyle(isTryItOnMessage: Boolean) {
        val time = requireViewById<TextView>(R.id.chat_time)
        time.setTextColor(ResourceHelper.getColor(if (isTryItOnMessage) R.color.white else R.color.black40))
        val successStatus = requireViewById<ImageView>(R.id.icon_sent)
        successStatus.setImageResource(if (isTryItOnMessage) R.drawable.ic_msg_sent_dark else R.drawable.ic_msg_sent)
        val sendingStatus = requireViewById<ImageView>(R.id.icon_sending)
        sendingStatus.setImageResource(if (isTryItOnMessage) R.drawable.ic_msg_sending_dark else R.drawable.ic_msg_sending)
    }

    /**
     * Pivots of 0.5 relative to self rotate the icon around its own center. This initializer runs
     * after the first init block but before the second, which configures it.
     */
    private val spinAnimation = RotateAnimation(
        0.0f,
        359.0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    /**
     * Each turn takes 1000 ms and slows toward its end. It repeats without limit until
     * setSendingAnimating(false) clears it.
     */
    init {
        spinAnimation.duration = 1000
        spinAnimation.interpolator = DecelerateInterpolator()
        spinAnimation.repeatCount = Animation.INFINITE
    }
}
