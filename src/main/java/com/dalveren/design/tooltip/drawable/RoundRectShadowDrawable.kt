/*
 * Draws a filled pill shape with a shadow for a tooltip background. onBoundsChange shrinks a
 * stored rectangle by the shadow radius on every side so the blur fits inside the given bounds,
 * and draw uses half of that rectangle's height as the corner radius, which makes both ends fully
 * round.
 */
package com.dalveren.design.tooltip.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RoundRectShadowDrawable(color: Int, private val shadowColor: Int) : Drawable() {
    private val paint: Paint = Paint()
    /**
     * Holds the inset drawing rectangle, not the raw bounds; it is zero-sized until the first
     * onBoundsChange.
     */
    private val bounds: RectF = RectF(0f, 0f, 0f, 0f)
    private val shadowRadius = 6f

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
    }

    override fun draw(canvas: Canvas) {
        // Bounds of 100 by 40 give an inset rectangle of 88 by 28 and a corner radius of 14.
        canvas.drawRoundRect(
            bounds,
            bounds.height() / 2f,
            bounds.height() / 2f,
            paint
        )
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        bounds?.let {
            this.bounds.set(
                it.left.toFloat() + shadowRadius,
                it.top.toFloat() + shadowRadius,
                it.right.toFloat() - shadowRadius,
                it.bottom.toFloat() - shadowRadius
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // The shadow's own alpha is scaled by the same factor, so at alpha 0 the shadow disappears
        // along with the fill and at 255 it keeps its original alpha.
        paint.setShadowLayer(
            shadowRadius,
            0f,
            0f,
            Color.argb(
                (Color.alpha(shadowColor) * alpha) / 255,
                Color.red(shadowColor),
                Color.green(shadowColor),
                Color.blue(shadowColor)
            )
        )
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }
}
