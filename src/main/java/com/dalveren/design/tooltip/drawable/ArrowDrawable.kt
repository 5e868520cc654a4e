/*
 * Draws a filled triangle pointing down, with a soft shadow, to serve as a tooltip arrow. The path
 * is rebuilt in onBoundsChange from the current bounds, and the intrinsic size reserves room for
 * the shadow blur so it is not cut off at the edges.
 */
package com.dalveren.design.tooltip.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.dalveren.design.ext.dpToPx

class ArrowDrawable(context: Context, color: Int, private val shadowColor: Int) : Drawable() {
    private val paint: Paint = Paint()
    private val path = Path()
    private val shadowRadius = 6f
    /**
     * Adds the shadow radius once for each side, matching the path's inset of shadowRadius at both
     * top corners: 12 dp through dpToPx plus 12 px.
     */
    private val arrowWidth = context.dpToPx(12) + 2 * shadowRadius.toInt()
    /**
     * Only one shadowRadius is added because the top edge sits at y = 0 and only the tip is pulled
     * in from the bottom.
     */
    private val arrowHeight = context.dpToPx(6) + shadowRadius.toInt()

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        bounds?.let {
            path.reset()
            // Points use the drawable's own coordinates from 0,0; with bounds 36 by 18 the
            // triangle runs 6,0 to 30,0 to the tip at 18,12.
            path.moveTo(shadowRadius, 0f)
            path.lineTo(it.width() - shadowRadius, 0f)
            path.lineTo(it.width() / 2f, it.height() - shadowRadius)
            path.close()
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        // The shadow fades with the fill: a shadow alpha of 150 at alpha 128 becomes 150 * 128 /
        // 255 = 75 by integer division.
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

    override fun getIntrinsicWidth(): Int {
        return arrowWidth;
    }

    override fun getIntrinsicHeight(): Int {
        return arrowHeight;
    }
}
