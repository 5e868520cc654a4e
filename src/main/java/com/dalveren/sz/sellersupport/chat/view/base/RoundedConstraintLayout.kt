/*
 * Clips a ConstraintLayout, with its background and children, to a rounded rectangle whose radius
 * comes from XML. The clip path is rebuilt on every size change, so setting cornerRadius in code
 * takes effect only on the next resize.
 */
package com.dalveren.sz.sellersupport.chat.view.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalveren.sz.chat.R

class RoundedConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var cornerRadius: Float = 0f
    val path = Path()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundedConstraintLayout, 0, 0).apply {
            // the first attribute of the styleable holds the corner radius
            cornerRadius = getDimension(0, 0f)
            recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) return
        // Saving and restoring the canvas keeps the clip from leaking into whatever the parent
        // draws after this view.
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * draw covers the background and foreground, while dispatchDraw alone would clip only the
     * children.
     */
    override fun draw(canvas: Canvas) {
        if (canvas == null) return
        val save = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For a 200x100 view with a 16px radius, this is the rectangle from 0,0 to 200,100,
        // rounded by 16px at all four corners.
        val rectF = RectF(
            0f,
            0f,
            w.toFloat(),
            h.toFloat()
        )
        path.apply {
            // Reset drops the previous size's outline so the path never holds two shapes.
            reset()
            addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
            close()
        }
    }

}
