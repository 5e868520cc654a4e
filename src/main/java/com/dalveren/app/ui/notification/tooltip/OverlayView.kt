/*
 * Draws the overlay's dimming layer as a full-size bitmap filled with overlayColor, with the
 * anchor view's global visible rect cleared to transparent. The bitmap is cached and redrawn on
 * later passes. It is rebuilt when dirty is set or when no bitmap exists, and it is released on
 * detach. NotiTooltip sets overlayColor and anchorView and sets dirty when the tooltip moves.
 */
package com.dalveren.app.ui.notification.tooltip

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dalveren.app.ui.notification.tooltip.delegate.WeakAnchorRef
import com.dalveren.app.ui.notification.tooltip.delegate.WeakViewProperty

class OverlayView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : View(context, attributeSet) {
    init {
        // Renders this view through a software layer, where the PorterDuff modes in dispatchDraw
        // are applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    var overlayColor: Int = 0

    var anchorView: View? by WeakViewProperty(WeakAnchorRef(this))
    var dirty: Boolean = false
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var cachedBitmap: Bitmap? = null

    init {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (dirty || cachedBitmap == null) {
            // The previous bitmap is recycled before it is replaced, freeing its pixels.
            if (cachedBitmap != null && !cachedBitmap!!.isRecycled)
                cachedBitmap!!.recycle()
            cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val offscreen = Canvas(cachedBitmap!!)

            // erase anchor view bounds
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            paint.color = overlayColor
            // The new bitmap is fully transparent, and SRC_OUT keeps the source where the
            // destination is empty, so this fills the whole bitmap with overlayColor.
            offscreen.drawRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), paint)
            val anchor = anchorView
            paint.color = Color.TRANSPARENT
            paint.style = Paint.Style.FILL
            // CLEAR zeroes every pixel under the drawn rect regardless of paint color, which
            // leaves a hole through which the anchor shows.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            if (anchor != null) {
                val rect = Rect()
                // Only the anchor's visible part, in window-root coordinates, is cleared.
                anchor.getGlobalVisibleRect(rect)
                offscreen.drawRect(
                    RectF(
                        rect.left.toFloat(),
                        rect.top.toFloat(),
                        rect.right.toFloat(),
                        rect.bottom.toFloat()
                    ),
                    paint
                )
            }
        }
        // The guard keeps a recycled bitmap from being drawn.
        if (cachedBitmap != null && !cachedBitmap!!.isRecycled)
            canvas.drawBitmap(cachedBitmap!!, 0.0f, 0.0f, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nulling after recycling makes the next draw build a new bitmap.
        cachedBitmap?.recycle()
        cachedBitmap = null
    }
}
