/*
 * Draws its image clipped to a rounded rectangle and outlines it with a thin border, replacing the
 * default image drawing.
 */
package com.dalveren.app.ui.home.native_home.view.flashsales

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.co.R

class FlashSaleBrandLogo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val cornerRadius = resources.getDimensionPixelSize(R.dimen.dp18).toFloat()
    private val bounds = RectF()

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#23000000")
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.dp1).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            bounds.set(0f, 0f, width.toFloat(), height.toFloat())
            // The offscreen layer keeps the SRC_IN mask limited to the rounded rectangle drawn in
            // it rather than blending with what lies beneath the view.
            val count = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG)
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
            try {
                drawable?.let { img ->
                    val bmp = img.toBitmap(width, height)
                    // SRC_IN keeps bitmap pixels only where the white rounded rectangle is, so the
                    // corners stay transparent.
                    canvas.drawBitmap(bmp, 0f, 0f, maskPaint)
                }
            } catch (ignored: Exception) {
                // A failure while scaling the drawable is only logged; the layer is still restored
                // and the border still drawn.
                Logger2.d(ignored)
            }
            canvas.restoreToCount(count)
            // Drawn after restoring, outside the masked layer, so the border itself is not
            // clipped.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint)
        }
    }
}
