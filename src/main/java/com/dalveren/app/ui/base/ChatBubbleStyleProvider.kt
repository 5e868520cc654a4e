package com.dalveren.app.ui.base

import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage

interface ChatBubbleStyleProvider {

    fun getTargetViewInfo(message: ChatMessage): Info?

    fun getColorInfo(): ColorInfo? = null

    data class Info(
            val targetView: TextView,
            val ignoreCase: Boolean
    ) {
        override fun toString(): String {
            return "Info(targetView=$targetView, ignoreCase=$ignoreCase)"
        }
    }

    data class ColorInfo(
            val bubbleNormalColor: Int,
            val bubbleHighlightColor: Int
    ) {
        override fun toString(): String {
            return "ColorInfo(bubbleNormalColor=$bubbleNormalColor, bubbleHighlightColor=$bubbleHighlightColor)"
        }
    }

}
