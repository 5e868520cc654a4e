package com.dalveren.design.tooltip

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.design.ext.dpToPx
import com.dalveren.design.ext.toLocalPosition
import com.dalveren.design.tooltip.drawable.ArrowDrawable
import com.dalveren.design.tooltip.drawable.RoundRectShadowDrawable

/**
 * A bubble with the configured text, drawn above the target view in the activity's content root.
 * It appears [TooltipConfig.delay] ms after [show] and hides itself after [TooltipConfig.duration] ms.
 */
class Tooltip(private val config: TooltipConfig) {

    companion object {
        @JvmStatic
        fun create(targetView: View): TooltipBuilder = TooltipBuilder(targetView)
    }

    private var bubble: View? = null
    private val showRunnable = Runnable { attach() }
    private val hideRunnable = Runnable { hide(true) }

    /** True from [show] until the tooltip is hidden or dismissed. */
    var isActive = false
        private set

    fun show(animate: Boolean) {
        if (isActive) {
            return
        }
        isActive = true
        animateIn = animate
        config.targetView.postDelayed(showRunnable, config.delay)
    }

    private var animateIn = false

    fun hide(animate: Boolean) {
        if (takeDown(animate)) {
            config.style?.onHide()
        }
    }

    fun dismiss(animate: Boolean) {
        if (takeDown(animate)) {
            config.style?.onDismiss()
        }
    }

    /** Returns true when a shown bubble was removed; a pending show is cancelled and reported as a reset. */
    private fun takeDown(animate: Boolean): Boolean {
        if (!isActive) {
            return false
        }
        isActive = false
        val target = config.targetView
        target.removeCallbacks(showRunnable)
        target.removeCallbacks(hideRunnable)
        val view = bubble
        if (view == null) {
            config.style?.onReset()
            return false
        }
        bubble = null
        val remove = { (view.parent as? ViewGroup)?.removeView(view) }
        if (animate) {
            view.animate().alpha(0f).setDuration(200).withEndAction { remove() }.start()
        } else {
            remove()
        }
        return true
    }

    private fun attach() {
        val target = config.targetView
        val root = target.rootView.findViewById<ViewGroup>(android.R.id.content)
        if (root == null || !isActive) {
            return
        }
        val context = target.context
        val bubbleView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val padding = context.dpToPx(12)
        val textView = TextView(context).apply {
            text = config.text
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setPadding(padding, padding / 2, padding, padding / 2)
            background = RoundRectShadowDrawable(config.backgroundColor, config.shadowColor)
        }
        bubbleView.addView(textView)
        if (config.arrow) {
            bubbleView.addView(ImageView(context).apply {
                setImageDrawable(ArrowDrawable(context, config.backgroundColor, config.shadowColor))
            })
        }
        bubbleView.setOnClickListener {
            config.style?.onClick()
            dismiss(false)
        }
        bubbleView.measure(
            View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetPosition = root.toLocalPosition(target)
        val left = targetPosition[0] + (target.width - bubbleView.measuredWidth) / 2
        val top = targetPosition[1] - bubbleView.measuredHeight + config.gravity
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = left.coerceIn(0, (root.width - bubbleView.measuredWidth).coerceAtLeast(0))
            topMargin = top.coerceAtLeast(0)
        }
        root.addView(bubbleView, params)
        bubble = bubbleView
        if (animateIn) {
            bubbleView.alpha = 0f
            bubbleView.animate().alpha(1f).setDuration(200).start()
        }
        config.style?.onShow()
        target.postDelayed(hideRunnable, config.duration)
    }
}
