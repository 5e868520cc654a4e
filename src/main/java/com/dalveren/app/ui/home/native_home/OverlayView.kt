/*
 * Shows a grey copy of the home layout placed in a parent view group, and removes it, optionally
 * with a fade-out. Only one overlay is tracked, in view; show first removes any current one
 * without animation before inflating a new one.
 */
package com.dalveren.app.ui.home.native_home

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.dalveren.app.ui.common.DummyViewFactory
import com.dalveren.leego.dataparser.concrete.Style

class OverlayView {

    private var view: View? = null

    /**
     * The listener runs just before the view is detached in both paths, and right away when there
     * is no overlay.
     */
    fun removeView(
        parent: ViewGroup,
        animated: Boolean = true,
        listener: OnEndListener? = null,
    ) {
        view?.let {
            if (animated) {
                val animation =
                    AnimationUtils.loadAnimation(parent.context, android.R.anim.fade_out)
                animation.setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}

                        override fun onAnimationEnd(animation: Animation) {
                            listener?.onEnd()
                            parent.removeView(it)
                            // Clears the field only if show has not put a new overlay there while
                            // the fade was running.
                            if (view === it) view = null
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    },
                )
                view?.startAnimation(animation)
            } else {
                listener?.onEnd()
                parent.removeView(view)
                view = null
            }
        }
            ?: run {
                listener?.onEnd()
            }
    }

    fun show(parent: ViewGroup) {
        removeView(parent, false)

        view = DummyViewFactory().inflateHomeLayout(parent.context)
        view?.setBackgroundColor(Style.parseColor("#ededed"))

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Given the full screen width and a negative left margin of the same size. For example, on
        // a 1080 px screen it is 1080 px wide with leftMargin -1080.
        val width = Resources.getSystem().displayMetrics.widthPixels
        params.leftMargin = -1 * width
        params.width = width
        parent.addView(view, params)
    }

    interface OnEndListener {

        fun onEnd()
    }
}
