/*
 * Draws the same bitmap once per box, scaled into a size-by-size square centred on that box. A
 * filtered, anti-aliased paint smooths the scaling.
 */
package com.dalveren.selectionview.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.dalveren.selectionview.Box

object HiddenBoxDrawer {
    private val boxViewPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    .apply { isAntiAlias = true }

    private fun drawCenteredBitmap(
        canvas: Canvas,
        box: Box,
        bitmap: Bitmap,
        size: Int,
    ) {
        // shr 1 halves the width with integer division: left 10 and width 41 give centre 30.
        val centerX = box.left + (box.width shr 1)
        val centerY = box.top + (box.height shr 1)

        // Half the size is kept as a float so an odd size stays centred: size 25 around centre 30
        // spans 17.5 to 42.5.
        val halfSize = size / 2f

        val left = centerX - halfSize
        val top = centerY - halfSize
        val right = centerX + halfSize
        val bottom = centerY + halfSize

        val destRect = RectF(left, top, right, bottom)
        // A null source rect scales the whole bitmap into destRect, ignoring its aspect ratio.
        canvas.drawBitmap(bitmap, null, destRect, paint)
    }

    fun drawHiddenBoxes(
        canvas: Canvas,
        hiddenBoxes: List<Box>,
        bitmap: Bitmap,
        size: Int,
    ) {
        hiddenBoxes.forEach {
            drawCenteredBitmap(canvas, it, bitmap, size)
        }
    }
}
