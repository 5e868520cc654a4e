/*
 * Grows a banner from zero height to the height its content wants. playAnimation measures the
 * content without constraints, then animates an int from 0 to that height, passing each update to
 * an AnimationUpdateListener for this view. When the animation ends, the height goes back to
 * WRAP_CONTENT and an AnimationEndRunnable is posted, so onAnimationEnd runs on a later pass of
 * the UI thread. container and model are public fields the view itself does not read.
 */
package com.dalveren.app.ui.chat2.stickybanner

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.app.chat.stickybanner.model.StickyBannerModel
import com.dalveren.app.util.ViewUtil

class ChatStickyBannerView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var onAnimationEnd: (() -> Unit)? = null
    var onAnimationUpdate: ((Int) -> Unit)? = null

    var container: ConstraintLayout? = null
    var model: StickyBannerModel<*>? = null

    init {
        this.layoutParams = LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Measuring with UNSPECIFIED for both width and height lets the content report its full
     * natural size. Every read re-measures the view.
     */
    private val targetHeight: Int
        get() {
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            return measuredHeight
        }

    fun playAnimation() {
        // targetHeight is read once here, so content that changes during the 300 ms animation does
        // not change the end value.
        ValueAnimator.ofInt(ZERO_HEIGHT, targetHeight).apply {
            duration = 300
            addUpdateListener(AnimationUpdateListener(this@ChatStickyBannerView))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(ani: Animator) = Unit
                override fun onAnimationEnd(ani: Animator) {
                    // Switching to WRAP_CONTENT means the view follows its content afterwards
                    // instead of staying at the fixed pixel height the animation ended on.
                    ViewUtil.setHeight(this@ChatStickyBannerView, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Posting defers the callback until after the current message, instead of
                    // calling it inside the animator's end event.
                    post(AnimationEndRunnable(this@ChatStickyBannerView))
                }

                override fun onAnimationCancel(ani: Animator) = Unit
                override fun onAnimationRepeat(ani: Animator) = Unit
            })
        }.start()
    }

    companion object {
        private const val ZERO_HEIGHT = 0
    }
}
