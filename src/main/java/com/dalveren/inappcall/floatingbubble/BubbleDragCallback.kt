package com.dalveren.inappcall.floatingbubble

import android.view.View

/**
 * Moves the bubble with the finger, and keeps it inside the screen it is on when the drag ends.
 */
class BubbleDragCallback(private val bubble: FloatingBubbleView) : BubbleTouchHandler.DragCallback {

    override fun onDrag(dx: Float, dy: Float) {
        bubble.translationX += dx
        bubble.translationY += dy
    }

    override fun onDragEnd() {
        val parent = bubble.parent as? View ?: return
        // Placed at the bottom end, the bubble can move up and left by its parent's size less its own.
        bubble.translationX = bubble.translationX.coerceIn(-(parent.width - bubble.width).toFloat(), 0f)
        bubble.translationY = bubble.translationY.coerceIn(-(parent.height - bubble.height).toFloat(), 0f)
    }
}
