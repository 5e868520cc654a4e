package com.dalveren.app.ui.chat2.stickybanner

import android.animation.ValueAnimator
import com.dalveren.app.util.ViewUtil

/** Each frame of the banner's grow animation: the banner takes the animated height, then its callback hears it. */
class AnimationUpdateListener(private val view: ChatStickyBannerView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        ViewUtil.setHeight(view, height)
        view.onAnimationUpdate?.invoke(height)
    }
}
