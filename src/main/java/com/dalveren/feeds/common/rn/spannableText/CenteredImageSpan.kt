/*
 * Draws the image shifted vertically by half the difference between the drawable's height and the
 * font height, which is descent minus ascent from the paint's metrics.
 */
package com.dalveren.feeds.common.rn.spannableText

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

import com.facebook.react.views.text.ReactSpan

/**
 * An Image Span that aligns the image to the center of the spanned bounds
 */
class CenteredImageSpan : ImageSpan, ReactSpan {
    constructor(drawable: Drawable) : super(drawable) {}

    override fun draw(
        canvas: Canvas, text: CharSequence?,
        start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // Save and restore keep the translation from affecting anything drawn later on this
        // canvas.
        canvas.save()
        val metrics = paint.fontMetricsInt
        val fontHeight = metrics.descent - metrics.ascent
        val d = drawable
        // Integer division happens before the float conversion: a 41 px drawable with a 30 px font
        // shifts down by 5, not 5.5, and a drawable shorter than the font gives a negative shift,
        // moving it up.
        val transY =
            ((d.intrinsicHeight - fontHeight) / 2).toFloat()
        canvas.translate(0f, transY)
        super.draw(canvas, text, start, end, x, top, y, bottom, paint)
        canvas.restore()
    }
}
