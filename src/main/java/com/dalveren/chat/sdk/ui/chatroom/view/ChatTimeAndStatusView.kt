/*
 * Shows a message's time, a sent icon and an animated sending spinner, chosen from the message's
 * remote flag and sendStatus. bindMessage sets the time text, the sent icon visibility and the
 * spinner state for each case. applyTheme swaps the text colour and the icons for buyer messages.
 * setSendingIconVisible starts or clears the shared rotation animation.
 */
package com.dalveren.chat.sdk.ui.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.domain.model.ChatMessage2
import com.dalveren.chat.sdk.ui.util.ResourceUtils
import com.dalveren.co.R

internal class ChatTimeAndStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * One full turn per second around the icon's centre, repeating forever and slowing toward the
     * end of each turn; every call reuses this one instance.
     */
    private val spinnerAnimation: RotateAnimation = RotateAnimation(
            0.0f, 359.0f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1000
        interpolator = DecelerateInterpolator()
        repeatCount = Animation.INFINITE
    }

    init {
        View.inflate(context, R.layout.chat_sdk_chat_time_and_status_layout, this)
        orientation = HORIZONTAL
    }

    /**
     * A null timestamp leaves the time text empty.
     */
    private fun setTime(timestamp: Int?) {
        val time = timestamp?.let {
            ChatSdk.getConfig().getRegion()
            ChatSdk.chatSdkTimeFormatter.formatTime(it, "CO")
        } ?: ""
        findViewById<TextView>(R.id.chat_time).text = time
    }

    fun bindMessage(message: ChatMessage2) {
        when {
            // Remote messages never show the spinner; inside this branch isRemote is true, so the
            // sent icon is always GONE.
            message.isRemote -> {
                setTime(message.time)
                setChatSentIconVisibility(if (message.isRemote) View.GONE else View.INVISIBLE)
                setSendingIconVisible(false)
            }
            else -> {
                when (message.sendStatus) {
                    0 -> {
                        setTime(message.time)
                        // INVISIBLE still takes up the icon's space in the layout, unlike GONE.
                        setChatSentIconVisibility(if (message.shouldHideSentIcon()) View.INVISIBLE else View.VISIBLE)
                        setSendingIconVisible(false)
                    }
                    // Statuses 1, 5 and 6 show the spinner in place of the sent icon.
                    1,
                    5,
                    6 -> {
                        setTime(message.time)
                        setChatSentIconVisibility(View.GONE)
                        setSendingIconVisible(true)
                    }
                    2,
                    4,
                    7,
                    8 -> {
                        setTime(message.time)
                        setChatSentIconVisibility(View.INVISIBLE)
                        setSendingIconVisible(false)
                    }
                    else -> {
                        // Any other status, such as 3, clears the time and hides both icons.
                        setTime(null)
                        setChatSentIconVisibility(View.INVISIBLE)
                        setSendingIconVisible(false)
                    }
                }
            }
        }
    }

    fun applyTheme(isFromBuyer: Boolean) {
        findViewById<TextView>(R.id.chat_time).setTextColor(
                if (isFromBuyer) ResourceUtils.color(R.color.white) else ResourceUtils.color(R.color.black40))

        findViewById<ImageView>(R.id.icon_sent).setImageResource(if (isFromBuyer) R.drawable.chat_sdk_ic_msg_sent_dark else R.drawable.chat_sdk_ic_msg_sent)
        findViewById<ImageView>(R.id.icon_sending).setImageResource(if (isFromBuyer) R.drawable.chat_sdk_ic_msg_sending_dark else R.drawable.chat_sdk_ic_msg_sending)
    }

    fun setSendingIconVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.icon_sending).let { iconSending ->
            iconSending.visibility = if (visible) View.VISIBLE else View.GONE
            // Hiding the icon clears the animation so the rotation stops; showing it attaches
            // spinnerAnimation again.
            if (!visible) {
                iconSending.clearAnimation()
            } else {
                iconSending.animation = spinnerAnimation
            }
        }
    }

    private fun setChatSentIconVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.icon_sent).visibility = visibility
    }
}
