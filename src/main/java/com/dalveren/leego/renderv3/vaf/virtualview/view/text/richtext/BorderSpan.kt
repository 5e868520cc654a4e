/*
 * Draws its text range inside a stroked rounded rectangle. initParams has to run first: it sets
 * the size, border and padding values and prepares a separate TextPaint, because as a replacement
 * span this class draws the text itself. getSize widens the advance and the line metrics by the
 * border and paddings, and draw uses the same sums to place the box and the text. Both swap the
 * shared paint's text size for mTextSize and restore it afterwards.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.view.text.richtext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ReplacementSpan

import com.dalveren.leego.dataparser.concrete.Style

class BorderSpan : ReplacementSpan() {

    var borderWidth = 1
    private var mTextSize = Style.dp2px(14.0)
    private var borderColor = 0
    private var borderRadius = 5f
    private var borderPaddingL = 0f
    private var borderPaddingT = 0f
    private var borderPaddingR = 0f
    private var borderPaddingB = 0f
    private var borderEdgeInsets: List<String> = listOf()

    private var mTextPaint = TextPaint()

    /**
     * A textSize of zero or less keeps the current mTextSize.
     */
    fun initParams(
        spans: Array<out CharacterStyle?>?,
        textSize: Int,
        borderWidth: Int,
        borderColor: Int,
        borderRadius: Int,
        edgeInsets: String?
    ) {
        (if (textSize > 0) textSize else mTextSize).let { mTextSize = it }

        mTextPaint.apply {
            setTextSize(mTextSize.toFloat())

            // Each span's draw state is copied onto mTextPaint, so colors, typefaces and similar
            // styles set on the same range show in the text drawn inside the box.
            spans?.forEach { span ->
                span?.updateDrawState(this)
            }
        }
        this.borderWidth = borderWidth
        this.borderColor = borderColor
        this.borderRadius = borderRadius.toFloat()

        // Insets are a string of numbers separated by single spaces. A null or empty string keeps
        // the list from an earlier call, and a non-numeric entry makes toFloat throw.
        if (!edgeInsets.isNullOrEmpty()) {
            borderEdgeInsets = edgeInsets.split(" ")
        }

        // The first value sets all four paddings, a second replaces left and right, a third
        // replaces bottom and a fourth replaces left again. For example, "4 8" gives top and
        // bottom 4 and left and right 8.
        if (borderEdgeInsets.isNotEmpty()) {
            this@BorderSpan.borderPaddingL = borderEdgeInsets[0].toFloat()
            this@BorderSpan.borderPaddingT = borderEdgeInsets[0].toFloat()
            this@BorderSpan.borderPaddingB = borderEdgeInsets[0].toFloat()
            this@BorderSpan.borderPaddingR = borderEdgeInsets[0].toFloat()
        }

        if (borderEdgeInsets.size > 1) {
            this@BorderSpan.borderPaddingL = borderEdgeInsets[1].toFloat()
            this@BorderSpan.borderPaddingR = borderEdgeInsets[1].toFloat()
        }

        if (borderEdgeInsets.size > 2) {
            this@BorderSpan.borderPaddingB = borderEdgeInsets[2].toFloat()
        }

        if (borderEdgeInsets.size > 3) {
            this@BorderSpan.borderPaddingL = borderEdgeInsets[3].toFloat()
        }
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textSize = paint.textSize
        paint.textSize = mTextSize.toFloat()

        val fm = paint.fontMetrics
        val descent = fm.descent
        val ascent = fm.ascent
        val yNew = y.toFloat()
        val top = yNew + ascent - borderPaddingT
        val bottom = yNew + descent + borderPaddingB + borderWidth
        // The box's width is the measured text plus one border on each side plus both horizontal
        // paddings, the same sum getSize returns.
        val rect = RectF(
            x,
            top - borderWidth,
            x + paint.measureText(text, start, end)
                    + borderWidth * 2
                    + borderPaddingR
                    + borderPaddingL,
            bottom
        )
        val borderPaint = Paint().apply {
            color = borderColor
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
        }

        canvas.drawRoundRect(rect, borderRadius, borderRadius, borderPaint)
        // The text starts past the left border and padding on the original baseline. It is drawn
        // with mTextPaint, which carries the copied span styles, rather than with the layout's
        // paint.
        canvas.drawText(text ?: "", start, end, x + borderPaddingL + borderWidth, yNew, mTextPaint)

        paint.textSize = textSize
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val textSize = paint.textSize
        paint.textSize = mTextSize.toFloat()

        // For text 50 px wide, borderWidth 1 and left and right padding 8, the advance is 50 + 2 +
        // 8 + 8 = 68. Each padding is truncated to Int on its own.
        val size = paint.measureText(text, start, end).toInt() + borderWidth * 2 +
                borderPaddingL.toInt() + borderPaddingR.toInt()

        fm?.apply {
            // Ascent is raised by borderWidth + top padding and descent is lowered by borderWidth +
            // bottom padding so the line reserves room for the box.
            ascent = (paint.fontMetrics.ascent - borderWidth - borderPaddingT).toInt()
            descent = (paint.fontMetrics.descent + borderWidth + borderPaddingB).toInt()
            top = ascent
            bottom = descent
        }

        paint.textSize = textSize

        return size
    }
}
