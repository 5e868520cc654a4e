package com.dalveren.inappcall.floatingbubble

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The call's bubble floating over the app's screens while the call screen is closed: it holds the
 * call's small view, is put on top of the screen in front ([attach]) and can be dragged
 * ([touchHandler]).
 */
class FloatingBubbleView(context: Context) : FrameLayout(context) {

    var touchHandler: BubbleTouchHandler? = null

    /** Where the bubble sits on the screen it is put on. */
    var bubbleLayoutParams: FrameLayout.LayoutParams? = null

    /** The screen the bubble is on. */
    var hostActivity: Activity? = null

    init {
        visibility = GONE
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        touchHandler?.onInterceptTouchEvent(ev) ?: super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean =
        touchHandler?.onTouch(this, event) ?: super.onTouchEvent(event)

    /** Moves the bubble onto [activity]'s content, on top of its views. */
    fun attach(activity: Activity) {
        detach()
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(this, bubbleLayoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        hostActivity = activity
    }

    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun show() {
        visibility = VISIBLE
        bringToFront()
    }

    /** Lets go of the call's view and the touch handling; the bubble is not shown again. */
    fun release() {
        removeAllViews()
        touchHandler = null
        visibility = GONE
    }
}
