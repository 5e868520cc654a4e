/*
 * Draws a solid rectangle of a fixed width and height in place of its text range, so the range
 * takes up space but shows no glyphs. getSize reports the rectangle's width as the advance and
 * rewrites the line metrics to the rectangle's extent, and draw picks the rectangle's top from
 * align, using font metrics taken at mTextSize.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.view.text.richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.ReplacementSpan

import com.dalveren.leego.dataparser.concrete.Style

class BlockSpan(
    private val width: Int,
    private val height: Int,
    private val color: Int,
    private val align: Int,
) : ReplacementSpan() {
    /**
     * Text size whose font metrics place the rectangle in draw; setTextSize replaces it.
     */
    private var mTextSize = Style.dp2px(14.0)

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, baseline: Int, bottom: Int, paint: Paint) {
        val textSize = paint.textSize
        paint.textSize = mTextSize.toFloat()
        val fm = paint.fontMetricsInt
        var top = top
        // Any align other than 4, 3, 0 or 1 keeps the top passed in by the layout. For example,
        // with ascent -13, descent 3, baseline 100 and height 10, case 4 gives (3 - 13) / 2 + 100
        // - 5 = 90.
        when (align) {
            4 -> {
                // Centers the block on the midpoint of ascent and descent. Like the other cases,
                // the top is set from the baseline.
                top = (fm.descent + fm.ascent) / 2 + baseline - height / 2
            }
            3 -> {
                top = baseline + fm.ascent
            }
            0 -> {
                top = baseline + fm.descent - height
            }
            1 -> {
                top = baseline - height
            }
        }
        val rect = Rect(x.toInt(), top, x.toInt() + width, top + height)
        // The caller's text size is put back before drawing, so the shared paint leaves draw as it
        // came in.
        paint.textSize = textSize
        val paint = Paint().apply {
            color = this@BlockSpan.color
        }
        canvas.drawRect(rect, paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            val pInt = paint.fontMetricsInt
            var top = 0
            var bottom = pInt.bottom
            // With ascent -40, descent 10 and height 20 this gives -15 - 10 = -25, so ascent
            // becomes -25 and descent -5: the rectangle's height centered on the text midpoint.
            top = ((pInt.descent + pInt.ascent).toFloat() / 2 - height / 2).toInt()
            fm.top = top
            fm.ascent = top
            fm.bottom = height + fm.top
            fm.descent = fm.bottom
        }
        paint.textSize = mTextSize.toFloat()
        return width
    }

    fun setTextSize(mTextSize: Int) {
        this.mTextSize = mTextSize
    }
}
