/*
 * Applies the same rounded clipping as the ConstraintLayout variant, here to a FrameLayout that
 * subclasses may extend. Only the two-argument constructor exists, so it always uses default style
 * 0.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalveren.sz.chat.R

open class RoundedFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var cornerRadius: Float = 0f
    val path = Path()

    /**
     * A missing attribute leaves the radius at 0, which gives square corners.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundedFrameLayout, 0, 0).apply {
            // the first attribute of the styleable holds the corner radius
            cornerRadius = getDimension(0, 0f)
            recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) return
        val save = canvas.save()
        // Everything the children draw falls inside the path built in onSizeChanged.
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun draw(canvas: Canvas) {
        if (canvas == null) return
        val save = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val rectF = RectF(
            0f,
            0f,
            w.toFloat(),
            h.toFloat()
        )
        path.apply {
            reset()
            // Both radii are equal, so each corner is a circular arc.
            addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
            close()
        }
    }

}
