/*
 * Describes how the message list should scroll: not at all, or to a message position with an
 * animation flag, a scroll style and a vertical alignment.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk

sealed class ChatMessageScrollType(private val animated: Boolean) {
    val isAnimated: Boolean
        get() = animated

    object NoScroll: ChatMessageScrollType(false)

    class ScrollToPosition(
        val position: Long,
        animated: Boolean,
        val scrollStyle: ScrollStyle,
        val alignment: VerticalAlignment
    ): ChatMessageScrollType(animated)

    enum class VerticalAlignment {
        Top,
        Center
    }

    enum class ScrollStyle {
        FROM_FIRST,
        FROM_LAST,
        NONE,
    }
}
