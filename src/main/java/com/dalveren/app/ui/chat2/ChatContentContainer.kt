/*
 * Wraps a chat bubble's content, limits its measured size and shows a long-press action menu for
 * the bound message. bindMessage stores the message and highlight flag that the long-click
 * listener, set at construction, reads later. showMessageActions chooses the menu from the censor
 * flag, sendStatus, requestId, linkUrl and type, while onMeasure shrinks the parent's specs to
 * maximumWidth and maximumHeight.
 */
package com.dalveren.app.ui.chat2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.chat.cell.ChatMessageMenu
import com.dalveren.app.ui.chat2.utils.ChatReplyUtils
import com.dalveren.app.ui.common.ContainerLayout

class ChatContentContainer(context: Context, attributeSet: AttributeSet?) : ContainerLayout(context, attributeSet) {

    private var message: ChatMessage? = null
    private var highlightEnabled: Boolean = false
    /**
     * Zero means no cap; a change requests layout so onMeasure applies the new limit.
     */
    var maximumWidth: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    var maximumHeight: Int = 0
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        setOnLongClickListener {
            val message = this.message
            if (message != null) {
                ChatTracker.trackMessageBubbleHold(message)
                showMessageActions(this, message)
            }
            // Returns true so the long press counts as handled even with no message bound or no
            // menu chosen.
            true
        }
    }

    // Message types whose long-press menu offers copy or link options
    private fun isPrimaryMessageType(message: ChatMessage): Boolean {
        return message.type == 0 ||
                message.type == 11 ||
                message.type == 13 ||
                message.type == 16 ||
                message.type == 12 ||
                message.type == 14
    }

    // Message types that can be resent after a failed send
    private fun isSecondaryMessageType(message: ChatMessage): Boolean {
        return message.type == 1
                || message.type == 5
                || message.type == 4
                || message.type == 0
                || message.type == 18
    }

    private fun showMessageActions(view: View, message: ChatMessage) {
        if (message.isBlacklistCensored) return

        // sendStatus 2 can only lead to the resend and delete menu; the other menus need requestId
        // null or empty, so any other message shows nothing.
        if (message.sendStatus == 2) {
            if (isSecondaryMessageType(message)) {
                ChatMessageMenu.showResendDeleteMenu(view, message)
            }
        } else if (message.requestId.isNullOrEmpty()) {
            if (isPrimaryMessageType(message)) {
                ChatTracker.trackHoldMessageImpression(message)
                if (!message.linkUrl.isNullOrEmpty()) {
                    // The last argument lets the menu offer reply only when highlighting is on and
                    // ChatReplyUtils allows it.
                    ChatMessageMenu.showLinkMessageMenuForOptions(view, message, highlightEnabled && ChatReplyUtils.canReply(message))
                } else {
                    ChatMessageMenu.showCopyMessageMenuForOptions(view, message, highlightEnabled && ChatReplyUtils.canReply(message))
                }
            } else if (highlightEnabled && ChatReplyUtils.canReply(message)) {
                ChatTracker.trackHoldMessageImpression(message)
                ChatMessageMenu.showReplyMenu(view, message)
            }
        }
    }

    /**
     * Needed before a long press can show anything; each call replaces the previous message and
     * flag.
     */
    fun bindMessage(message: ChatMessage, highlightEnabled: Boolean) {
        this.message = message
        this.highlightEnabled = highlightEnabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // Caps only with a positive limit below the offered size, keeping the parent's mode: a
        // limit of 300 with 500 offered gives 300, while a limit of 600 or 0 leaves the 500 spec
        // as is.
        if (maximumWidth in 1 until MeasureSpec.getSize(widthMeasureSpec)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maximumWidth, MeasureSpec.getMode(widthMeasureSpec))
        }
        if (maximumHeight in 1 until MeasureSpec.getSize(heightMeasureSpec)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maximumHeight, MeasureSpec.getMode(heightMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Calls the superclass, which requests layout, only on a real change.
     */
    override fun setMinimumHeight(minHeight: Int) {
        if (minimumHeight != minHeight) {
            super.setMinimumHeight(minHeight)
        }
    }

    override fun setMinimumWidth(minWidth: Int) {
        if (minimumWidth != minWidth) {
            super.setMinimumWidth(minWidth)
        }
    }
}
