/*
 * Implementers pick a TextView and a case-sensitivity flag for each chat message, and may supply a
 * pair of bubble colour ints. getColorInfo returns null unless overridden, and getTargetViewInfo
 * may also return null.
 */
package com.dalveren.app.ui.base

import android.widget.TextView
import com.dalveren.app.data.viewmodel.chat.ChatMessage

interface ChatBubbleStyleProvider {

    fun getTargetViewInfo(message: ChatMessage): TargetViewInfo?

    fun getColorInfo(): BubbleColorInfo? = null

    data class TargetViewInfo(
            val targetView: TextView,
            val isIgnoreCase: Boolean
    ) {
        override fun toString(): String {
            return "TargetViewInfo(targetView=$targetView, ignoreCase=$isIgnoreCase)"
        }
    }

    data class BubbleColorInfo(
            val bubbleNormalColor: Int,
            val bubbleHighlightColor: Int
    ) {
        override fun toString(): String {
            return "BubbleColorInfo(bubbleNormalColor=$bubbleNormalColor, bubbleHighlightColor=$bubbleHighlightColor)"
        }
    }

}
