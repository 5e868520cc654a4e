/*
 * When run, calls the given view's onAnimationEnd callback as it is at that moment, doing nothing
 * if it is null.
 */
package com.dalveren.app.ui.chat2.stickybanner

class AnimationEndRunnable(private val view: ChatStickyBannerView) : Runnable {
    override fun run() {
        view.onAnimationEnd?.invoke()
    }
}
