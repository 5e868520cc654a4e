/*
 * Draws an erasable overlay: an offscreen ARGB bitmap the size of the view is filled with a solid
 * color or a Glide-loaded image. Each finger stroke is painted onto it with a CLEAR brush, so
 * those pixels become transparent. After each move or lift, a sampled count of cleared pixels
 * gives a ratio that is reported to revealListener. The bitmap is rebuilt when the size,
 * placeholder or color changes, freed on detach and recreated on reattach.
 */
package com.dalveren.react.modules.scratchview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalveren.co.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ScratchCanvasView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var scratchBitmap: Bitmap? = null
    private var scratchCanvas: Canvas? = null
    private var placeHolder: String? = null
    private var placeHolderColor: Int? = null
    private var lastX = 0f
    private var lastY = 0f

    /**
     * This fraction is compared with the scratched ratio on ACTION_UP; at the default of 0, any
     * lift reports done.
     */
    private var revealFullAtRatio = 0f
    /**
     * Kept so that a pending image load can be cancelled before a new one starts.
     */
    private var placeHolderTarget: CustomTarget<Bitmap>? = null
    private var revealListener: ScratchCardListener? = null
    private var scratchPath = Path()
    private val scratchPaint = Paint().apply {
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        isFilterBitmap = true
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        //Clear mode erases the overlay wherever the brush passes
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val bitmapPaint = Paint()
    private var scratchEnabled = true

    private fun updateBitmap() {
        // A bitmap can't be created with zero size; onSizeChanged calls this again once layout
        // gives a size.
        if (width == 0 || height == 0) return
        scratchBitmap?.recycle()
        scratchBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        scratchCanvas = Canvas(scratchBitmap!!)
        // An image URI wins over a color: the solid fill is used only when no URI is set, and with
        // neither set the bundled default drawable is loaded.
        if (placeHolder == null && placeHolderColor != null) {
            scratchCanvas!!.drawColor(placeHolderColor!!)
            invalidate()
        } else {
            val requestBuilder = Glide.with(this)
                .asBitmap()
                .apply(RequestOptions().override(width, height)).run {
                    if (placeHolder != null) {
                        load(Uri.parse(placeHolder))
                    } else {
                        load(R.drawable.default_scratch_card_bg)
                    }
                }
            // Cancels the previous request so that a slow, older image can't paint over the new
            // overlay.
            Glide.with(this).clear(placeHolderTarget)
            placeHolderTarget = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The canvas is null after detach, and in that case the loaded image is
                    // dropped.
                    val canvas = scratchCanvas ?: return
                    val clip = Rect()
                    // A fresh bitmap-backed canvas clips to the whole bitmap, so the image is
                    // stretched to fill the overlay.
                    canvas.getClipBounds(clip)
                    canvas.drawBitmap(resource, null, clip, null)
                    invalidate()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }
            requestBuilder.into(placeHolderTarget!!)
        }
    }

    private fun notifyDone() {
        revealListener?.onScratchDone()
    }

    private fun notifyProgress(progress: Float) {
        revealListener?.onScratchProgressChanged(progress)
    }

    private fun notifyStarted() {
        revealListener?.onScratchStarted()
    }

    /**
     * Counts fully transparent pixels on a grid of every third column and row, then multiplies by
     * 9 to estimate the whole area. For a 300 by 300 bitmap there are 10,000 samples over 90,000
     * pixels, so 5,000 cleared samples give 5000 / 90000 * 9 = 0.5.
     */
    private fun getScratchedRatio(): Float {
        scratchBitmap ?: return 0f

        val width = scratchBitmap!!.width
        val height = scratchBitmap!!.height
        val sample = 3
        val totalCount = width * height
        var transparentCount = 0
        //Transparency calculation, sampling every third pixel in each direction
        for (x in 0 until width step sample) {
            for (y in 0 until height step sample) {
                if (scratchBitmap?.getPixel(x, y) == 0) {
                    ++transparentCount
                }
            }
        }

        return ((transparentCount.toFloat()) / totalCount) * (sample * sample)
    }

    fun setScratchEnabled(isEnabled: Boolean) {
        scratchEnabled = isEnabled
    }

    fun resetCanvas() {
        if (width == 0 || height == 0) return
        // Undoes the GONE that ScratchCardView sets when scratching is done, then repaints a fresh
        // overlay over all earlier strokes.
        visibility = VISIBLE
        updateBitmap()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (scratchBitmap == null) updateBitmap()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scratchCanvas = null
        scratchBitmap?.recycle()
        scratchBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        scratchBitmap?.run {
            canvas.drawBitmap(this, 0f, 0f, bitmapPaint)
        }

        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBitmap()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true while disabled still consumes the gesture, so nothing is drawn.
        if (!scratchEnabled) return true

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Started is reported only when a touch begins on an untouched overlay, so later
                // strokes don't fire it again.
                if (getScratchedRatio() == 0f) {
                    notifyStarted()
                }
                scratchPath.reset()
                scratchPath.moveTo(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(x - lastX)
                val dy = Math.abs(y - lastY)
                // Moves under 4 pixels on both axes are skipped. Otherwise the curve uses the
                // previous point as its control and ends at the midpoint; for example, going from
                // (10,10) to (20,14) ends the curve at (15,12).
                if (dx >= 4 || dy >= 4) {
                    scratchPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                }
            }

            MotionEvent.ACTION_UP -> scratchPath.lineTo(x, y)
        }

        // The whole path since ACTION_DOWN is drawn again on each event; clearing pixels that are
        // already clear changes nothing.
        scratchCanvas?.drawPath(scratchPath, scratchPaint)
        //RevealListener
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val ratio = getScratchedRatio()
                // While the finger moves, done is reported only on a full reveal; the threshold
                // applies only when the finger lifts.
                if (ratio == 1f) {
                    notifyDone()
                } else {
                    notifyProgress(ratio)
                }
            }
            MotionEvent.ACTION_UP -> {
                val ratio = getScratchedRatio()
                if (ratio >= revealFullAtRatio) {
                    notifyDone()
                } else {
                    notifyProgress(ratio)
                }
            }
        }

        lastX = x
        lastY = y

        invalidate()
        return true
    }

    fun setPlaceHolder(placeHolder: String) {
        // Unchanged values are skipped, so repeated prop updates don't reload the image and wipe
        // the scratches.
        if (this.placeHolder != placeHolder) {
            this.placeHolder = placeHolder
            updateBitmap()
        }
    }

    fun setRevealListener(listener: ScratchCardListener?) {
        revealListener = listener
    }

    fun setScratchBrushSize(brushSize: Float) {
        //Convert to the pixel scale of different models
        scratchPaint.strokeWidth = brushSize * context.resources.displayMetrics.density
    }

    fun setPlaceHolderColor(placeholderColor: String) {
        try {
            // Color.parseColor throws on an unknown string, and the catch then keeps the previous
            // color; an equal color skips the rebuild.
            if (placeHolderColor == null || placeHolderColor != Color.parseColor(placeholderColor)) {
                placeHolderColor = Color.parseColor(placeholderColor)
                updateBitmap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRevealFullAtRatio(ratio: Float) {
        revealFullAtRatio = ratio
    }
}
