/*
 * Wraps a single child that the user can drag downward to dismiss. dispatchTouchEvent watches
 * single-pointer gestures. Once a move passes the touch slop downward, it cancels the child's
 * touch stream, then shrinks, moves and fades the child and the layout background as the finger
 * moves. On release past thresholdRatio of the height the listener gets
 * onSwipeDownComplete(false). Otherwise animateRestore eases everything back and reports
 * onSwipeDownComplete(true) when that animation ends.
 */
package com.dalveren.app.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.absoluteValue

open class SwipeableDownLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * isSwipeEnabled is polled on every touch event; onSwipeStart fires once per gesture, when it
     * turns into a downward drag.
     */
    interface SwipeDownListener {
        fun isSwipeEnabled(): Boolean
        fun onSwipeStart()
        fun onSwipeDownComplete(naturalEnd: Boolean)
    }

    /**
     * With no listener set, swiping stays enabled.
     */
    var swipeDownListener: SwipeDownListener? = null

    private var swipedView: View? = null

    /**
     * Range: 0-1. Fraction of the height the child must be dragged down to complete the swipe.
     */
    var thresholdRatio = 0.25f

    /**
     * Its end listener is carried over to each new set built in animateRestore.
     */
    private var restoreAnimator = AnimatorSet().apply {
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                swipeDownListener?.onSwipeDownComplete(true)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }

    private fun ensureSingleChild() {
        val count = childCount
        // Throws IllegalStateException when a child already exists, so a second child fails
        // through any addView overload.
        check(!(count > 0)) { "SwipeableDownLayout can host only one direct child" }
    }

    // restore after gesture canceled
    private fun animateRestore() {
        // Any earlier run is stopped, and a fresh AnimatorSet with the same listeners takes the
        // new animators.
        restoreAnimator.cancel()
        // Inside also, restoreAnimator still names the old set, so its listeners are copied before
        // the field is replaced.
        restoreAnimator = AnimatorSet().also { next ->
            restoreAnimator.listeners?.forEach { next.addListener(it) }
        }

        val animators = ArrayList<Animator>()
        // Alpha and transforms animate from their current dragged values back to full opacity,
        // scale 1 and no offset.
        background?.apply {
            animators += ObjectAnimator.ofInt(this, "alpha", alpha, 255)
        }
        swipedView?.apply {
            animators += ObjectAnimator.ofFloat(this, "scaleX", scaleX, 1f)
            animators += ObjectAnimator.ofFloat(this, "scaleY", scaleY, 1f)
            animators += ObjectAnimator.ofFloat(this, "translationX", translationX, 0f)
            animators += ObjectAnimator.ofFloat(this, "translationY", translationY, 0f)
        }

        // With neither a background nor a child there is nothing to run, and no completion
        // callback fires.
        if (animators.isNotEmpty()) {
            restoreAnimator.playTogether(animators)
            restoreAnimator.start()
        }
    }

    override fun addView(child: View?) {
        ensureSingleChild()
        super.addView(child)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // The one child is the view that gets scaled and moved.
        swipedView = child
    }

    override fun addView(child: View?, index: Int) {
        ensureSingleChild()
        super.addView(child, index)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        ensureSingleChild()
        super.addView(child, width, height)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        ensureSingleChild()
        super.addView(child, params)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        ensureSingleChild()
        super.addView(child, index, params)
    }

    /**
     * Minimum travel before a move counts as a sideways or downward gesture.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * NaN means no gesture is tracked; both are set on ACTION_DOWN and cleared on up or cancel.
     */
    private var downX = Float.NaN
    private var downY = Float.NaN

    private var gestureState = GESTURE_STATE_ILLEGAL

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val enable = swipeDownListener?.isSwipeEnabled() ?: true
        val singleTouch = ev.pointerCount == 1
        // Touches go to the child while swiping is disabled, several pointers are down or the
        // restore animation runs; a DOWN passed through that way is not recorded, so the rest of
        // that gesture goes to the child too.
        val trackTouching = ev.action == ACTION_DOWN || !downX.isNaN() && !downY.isNaN()

        if (!enable || !singleTouch || !trackTouching || restoreAnimator.isRunning) {
            return super.dispatchTouchEvent(ev)
        }

        var consumed = false

        // For example, a height of 800 and a ratio of 0.25 give 200.
        val thresholdDistance = height * thresholdRatio
        when (ev.action) {
            ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }

            ACTION_MOVE -> {
                val x = ev.x - downX
                // Upward motion is clamped to 0, so the child is never dragged above its start.
                val y = (ev.y - downY).coerceAtLeast(0f)
                val lastState = gestureState

                if (gestureState == GESTURE_STATE_ILLEGAL) {
                    // Horizontal slop is checked first, so a gesture that leaves sideways is
                    // locked as left or right for its whole length and never drags the child.
                    if (x.absoluteValue >= touchSlop) {
                        gestureState = if (x > 0) GESTURE_STATE_RIGHT else GESTURE_STATE_LEFT
                    } else if (y.absoluteValue >= touchSlop) {
                        gestureState = if (y > 0) GESTURE_STATE_BOTTOM else GESTURE_STATE_TOP
                    }
                }

                if (gestureState == GESTURE_STATE_BOTTOM) {
                    // On the first downward move the children get a CANCEL so they stop handling
                    // the press, and the event is set back to MOVE for the code below.
                    if (lastState != gestureState) {
                        swipeDownListener?.onSwipeStart()
                        ev.action = ACTION_CANCEL
                        super.dispatchTouchEvent(ev)
                        ev.action = ACTION_MOVE
                    }
                    val delta = y.coerceAtLeast(0f)
                    // Progress falls from 1 to 0 across the threshold: with a threshold of 200 and
                    // 100 dragged it is 0.5, giving alpha 127 and scale 0.85; from 200 on it stays
                    // 0, so scale 0.7.
                    val progress = 1 - (delta / thresholdDistance).coerceAtMost(1f)
                    background?.apply {
                        alpha = (255 * progress).toInt()
                    }
                    swipedView?.apply {
                        val scale = progress * 0.3f + 0.7f
                        scaleX = scale
                        scaleY = scale
                        // The child follows the finger sideways without clamping, while the
                        // vertical offset uses the clamped delta.
                        translationX = x
                        translationY = delta
                    }
                    consumed = true
                }
            }
            ACTION_CANCEL, ACTION_UP -> {
                if (gestureState == GESTURE_STATE_BOTTOM) {
                    val delta = ev.y - downY
                    // With a threshold of 200, a release 200 or more below the down point
                    // dismisses, and anything less restores.
                    if (delta >= thresholdDistance) {
                        swipeDownListener?.onSwipeDownComplete(false)
                    } else {
                        // restore after gesture canceled
                        animateRestore()
                    }
                    consumed = true
                }
                // Tracking is cleared on every up or cancel, whether or not a swipe happened.
                downX = Float.NaN
                downY = Float.NaN
                gestureState = GESTURE_STATE_ILLEGAL
            }
        }

        // Events this layout handled are reported as consumed and not passed to the child.
        return if (consumed) {
            true
        } else super.dispatchTouchEvent(ev)
    }

    companion object {
        private const val GESTURE_STATE_ILLEGAL = 0
        private const val GESTURE_STATE_TOP = 2
        private const val GESTURE_STATE_BOTTOM = 4
        private const val GESTURE_STATE_RIGHT = 3
        private const val GESTURE_STATE_LEFT = 1
    }
}
