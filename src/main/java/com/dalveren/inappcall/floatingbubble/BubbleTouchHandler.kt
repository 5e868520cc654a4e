package com.dalveren.inappcall.floatingbubble

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Tells a drag of the bubble from a tap: once the finger has moved past the touch slop, the moves
 * go to [callback] (and the bubble's children get no tap); a tap goes on to the bubble's view.
 */
class BubbleTouchHandler(context: Context, private val callback: DragCallback) : View.OnTouchListener {

    interface DragCallback {
        fun onDrag(dx: Float, dy: Float)

        fun onDragEnd()
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        track(event)
        return dragging
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        track(event)
        return true
    }

    private fun track(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                lastX = downX
                lastY = downY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && (Math.abs(event.rawX - downX) > touchSlop || Math.abs(event.rawY - downY) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    callback.onDrag(event.rawX - lastX, event.rawY - lastY)
                }
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    callback.onDragEnd()
                }
                dragging = false
            }
        }
    }
}
