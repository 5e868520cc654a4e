/*
 * Draws four L-shaped corner brackets of thickness w inside the edges of a rectangle. Each bracket
 * is a horizontal bar, a vertical bar and a quarter-circle wedge that rounds the outer corner.
 * drawRoundedCorners clamps the bar lengths once, then calls each corner helper in turn. The
 * helpers reuse one scratch Rect and overwrite the caller's oval, which works because the calls
 * run one after another.
 */
package com.dalveren.selectionview.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.min

object RoundedCornerDrawer {
    private fun drawBottomLeftCorner(
        canvas: Canvas, paint: Paint, tmpRect: Rect, tmpOval: RectF,
        l: Int, b: Int, rx: Array<Int>, w: Int,
    ) {
        // Index 0 of rx is the horizontal bar length and index 1 the vertical, for every corner.
        tmpRect.set(l, b - rx[1] - w, l + w, b - w)
        canvas.drawRect(tmpRect, paint)
        tmpRect.set(l + w, b - w, l + rx[0] + w, b)
        canvas.drawRect(tmpRect, paint)
        // The wedge is centred at the inner corner of the w-by-w square, so its radius-w quarter
        // fills that square with a rounded outer edge.
        setCornerBounds(tmpOval, l + w, b - w, w)
        // Android measures angles clockwise from the positive x-axis, so a start of 90° with a 90°
        // sweep covers the bottom-to-left quadrant.
        canvas.drawArc(tmpOval, 90f, 90f, true, paint)
    }

    private fun drawBottomRightCorner(
        canvas: Canvas, paint: Paint, tmpRect: Rect, tmpOval: RectF,
        r: Int, b: Int, rx: Array<Int>, w: Int,
    ) {
        tmpRect.set(r - w, b - rx[1] - w, r, b - w)
        canvas.drawRect(tmpRect, paint)
        tmpRect.set(r - rx[0] - w, b - w, r - w, b)
        canvas.drawRect(tmpRect, paint)
        setCornerBounds(tmpOval, r - w, b - w, w)
        canvas.drawArc(tmpOval, 0f, 90f, true, paint)
    }

    private fun drawTopLeftCorner(
        canvas: Canvas, paint: Paint, tmpRect: Rect, tmpOval: RectF,
        l: Int, t: Int, rx: Array<Int>, w: Int,
    ) {
        tmpRect.set(l + w, t, l + rx[0] + w, t + w)
        canvas.drawRect(tmpRect, paint)
        tmpRect.set(l, t + w, l + w, t + rx[1] + w)
        canvas.drawRect(tmpRect, paint)
        setCornerBounds(tmpOval, l + w, t + w, w)
        // Starting at 180° covers the left-to-top quadrant; useCenter=true draws a filled wedge
        // when the paint fills.
        canvas.drawArc(tmpOval, 180f, 90f, true, paint)
    }

    private fun drawTopRightCorner(
        canvas: Canvas, paint: Paint, tmpRect: Rect, tmpOval: RectF,
        r: Int, t: Int, rx: Array<Int>, w: Int,
    ) {
        tmpRect.set(r - rx[0] - w, t, r - w, t + w)
        canvas.drawRect(tmpRect, paint)
        tmpRect.set(r - w, t + w, r, t + rx[1] + w)
        canvas.drawRect(tmpRect, paint)
        setCornerBounds(tmpOval, r - w, t + w, w)
        // Starting at 270° covers the top-to-right quadrant.
        canvas.drawArc(tmpOval, 270f, 90f, true, paint)
    }

    private fun setCornerBounds(oval: RectF, x: Int, y: Int, w: Int) {
        oval.set(
            (x - w).toFloat(),
            (y - w).toFloat(),
            (x + w).toFloat(),
            (y + w).toFloat()
        )
    }

    fun drawRoundedCorners(
        canvas: Canvas,
        paint: Paint,
        oval: RectF,
        drawnRectangle: Rect,
        cornerLength: Int,
        w: Int,
    ) {
        val l = drawnRectangle.left
        val t = drawnRectangle.top
        val r = drawnRectangle.right
        val b = drawnRectangle.bottom

        val tmpRect = Rect()

        // shr binds more loosely than minus, so this is (r - l) / 2 - w. For width 100, w 4 and
        // cornerLength 60, rx is 46. The left bar then ends at l+50 and the right bar starts
        // there, so opposite brackets meet at the middle without overlapping.
        val rx = min(cornerLength, (r - l shr 1) - w)
        // ry is clamped the same way against half the height.
        val ry = min(cornerLength, (b - t shr 1) - w)
        val radii = arrayOf(rx, ry)

        drawTopLeftCorner(canvas, paint, tmpRect, oval, l, t, radii, w)
        drawTopRightCorner(canvas, paint, tmpRect, oval, r, t, radii, w)
        drawBottomLeftCorner(canvas, paint, tmpRect, oval, l, b, radii, w)
        drawBottomRightCorner(canvas, paint, tmpRect, oval, r, b, radii, w)
    }
}
