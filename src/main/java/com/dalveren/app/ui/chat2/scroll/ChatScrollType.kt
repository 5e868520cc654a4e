/*
 * Describes how the chat list should scroll: either to a target position with a style and an
 * alignment, or not at all.
 */
package com.dalveren.app.ui.chat2.scroll

sealed class ChatScrollType(
    val animated: Boolean
) {
    class ScrollTarget(
        val position: Long,
        animated: Boolean,
        val scrollStyle: ScrollStyle,
        val alignment: VerticalAlignment
    ) : ChatScrollType(animated)

    /**
     * Singleton for the no-scroll case, which is never animated.
     */
    object NoScroll : ChatScrollType(false)

    enum class ScrollStyle {
        FROM_FIRST,
        FROM_LAST,
        NONE,
    }

    enum class VerticalAlignment {
        Top,
        Center,
    }
}
