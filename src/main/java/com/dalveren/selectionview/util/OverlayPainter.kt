/*
 * Darkens everything outside a frame rectangle with four translucent strips and leaves the frame's
 * interior uncovered.
 */
package com.dalveren.selectionview.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

object OverlayPainter {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#6A000000") // #6A000000
    }

    fun drawOverlay(canvas: Canvas, mFrameRect: Rect, width: Int, height: Int) {
        // The top and bottom strips span the full width, while the side strips cover only the
        // frame's vertical range. This keeps the strips from overlapping, which would double the
        // darkening where they meet.
        canvas.drawRect(Rect(0, 0, width, mFrameRect.top), paint) // Top
        canvas.drawRect(Rect(0, mFrameRect.top, mFrameRect.left, mFrameRect.bottom), paint) // Left side
        canvas.drawRect(Rect(mFrameRect.right, mFrameRect.top, width, mFrameRect.bottom), paint) // Right side
        canvas.drawRect(Rect(0, mFrameRect.bottom, width, height), paint) // Bottom
    }
}
