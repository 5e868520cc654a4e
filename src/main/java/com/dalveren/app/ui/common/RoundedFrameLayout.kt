/*
 * Clips both the layout's own drawing and its children's drawing to a rounded rectangle covering
 * the whole view. The radius is read from the RoundedFrameLayout styled attribute when the view is
 * built, and onSizeChanged rebuilds the shared clip path, so the clip only matches the view's size
 * once it has been laid out.
 */
package com.dalveren.app.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalveren.app.R
import com.dalveren.app.ext.withStyledAttributes

open class RoundedFrameLayout : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.withStyledAttributes(R.styleable.RoundedFrameLayout, attrs) {
            cornerRadius = getDimensionPixelOffset(0, 0)
        }
    }

    private val clipPath = Path()

    protected var cornerRadius: Int = 0

    private fun updateClipPath(rect: RectF) {
        clipPath.reset()
        clipPath.addRoundRect(
            rect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.run {
            // Restoring to this saved count removes the clip afterwards, so it doesn't affect
            // anything drawn after this view.
            val id = save()
            clipPath(clipPath)
            super.dispatchDraw(this)
            restoreToCount(id)
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.run {
            val id = save()
            clipPath(clipPath)
            super.draw(this)
            restoreToCount(id)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new cornerRadius is only used when the size next changes, since the path is rebuilt
        // only here.
        updateClipPath(RectF(0f, 0f, w.toFloat(), h.toFloat()))
    }
}
