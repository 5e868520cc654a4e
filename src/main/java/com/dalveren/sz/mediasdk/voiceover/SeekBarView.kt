/*
 * Draws a thin playhead bitmap and moves it either by dragging or by setProgress, mapping between
 * x position and a 0..1 progress over the track between the paddings minus the thumb width. The
 * bitmap is scaled once in init to 2dp by 38dp and drawn into dstRect, whose left edge marks the
 * position. onSizeChanged puts the thumb back at the left edge with the view's full height. A drag
 * counts only if the down event lands near the thumb, and each of its moves reports progress
 * through SeekListener.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dalveren.sz.mediasdk.DrawableRes
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog

class SeekBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Replaced in init by a scaled copy; only that copy is drawn.
     */
    private var seekBarBitmap: Bitmap = BitmapFactory.decodeResource(resources, DrawableRes.seek_bar)
    private var thumbWidth: Int = ScreenUtils.dip2px(context, 2f)
    private val srcRect: Rect
    private val dstRect = RectF()
    /**
     * Only stored and read back through isPlayStateWhenDrag; drawing and touch handling do not use
     * it.
     */
    private var playStateWhenDrag = true

    private var listener: SeekListener? = null

    private var downX = 0f
    private var isDragSeeking = false
    /**
     * Placeholder pointer id until the first down event records the real one.
     */
    private var pointerId = 255

    companion object {
        private val TAG = SeekBarView::class.java.name
    }

    private fun isTouchOnThumb(): Boolean {
        // Allows 32 raw pixels of slop on each side, so a thumb spanning 100..106 accepts a down
        // anywhere in 68..138.
        return downX <= dstRect.right + 32 && downX >= dstRect.left - 32
    }

    private fun progressToX(progress: Float): Float {
        // The thumb width is subtracted so the thumb's right edge stays inside at progress 1; with
        // width 1006, no padding and a 6px thumb, 0.5 maps to 500.
        return paddingLeft + progress * (width - paddingLeft - paddingRight - thumbWidth)
    }

    fun isPlayStateWhenDrag(): Boolean {
        return playStateWhenDrag
    }

    fun reset() {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(seekBarBitmap, srcRect, dstRect, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldW, oldh)
        MediaLog.d(TAG, "onSizeChanged, w = $w, h = $h, oldW = $oldW, oldh = $oldh")
        // The thumb returns to x = 0 with full height until the next setProgress or drag moves it.
        dstRect.set(0f, 0f, thumbWidth.toFloat(), h.toFloat())
    }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }

        val seekBarBmp = seekBarBitmap
        var srcWidth = seekBarBmp.width
        var srcHeight = seekBarBmp.height

        val newW = ScreenUtils.dip2px(context, 2f)
        val newH = ScreenUtils.dip2px(context, 38f)
        val transform = Matrix()
        // Scales the source to exactly newW by newH with filtering, whatever the resource's size.
        transform.postScale(1f * newW / srcWidth, 1f * newH / srcHeight)
        seekBarBitmap = Bitmap.createBitmap(seekBarBitmap, 0, 0, srcWidth, srcHeight, transform, true)

        srcWidth = newW
        // srcRect covers the whole scaled bitmap, so onDraw stretches all of it into dstRect.
        srcHeight = seekBarBitmap.height
        thumbWidth = newW
        srcRect = Rect(0, 0, srcWidth, srcHeight)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        // Multi-pointer events go to the default handling; a disabled bar returns false and does
        // not consume the event.
        return if (event.pointerCount > 1) {
            super.onTouchEvent(event)
        } else if (!isEnabled) {
            false
        } else {
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    pointerId = event.getPointerId(event.pointerCount - 1)
                    downX = event.getX(event.findPointerIndex(pointerId))
                    isPressed = true
                    // Only a down event near the thumb starts a drag; taps elsewhere do not move
                    // it.
                    isDragSeeking = isTouchOnThumb()
                    MediaLog.d(TAG, "touchDown, isDragSeeking = $isDragSeeking, downMotionX = $downX, seekBarDstRectF = $dstRect")
                    if (isDragSeeking && listener != null) {
                        listener?.onSeekEnd()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    isPressed = true
                    if (isDragSeeking) {
                        // If the tracked pointer is gone from this event, the first pointer is
                        // followed instead.
                        if (event.findPointerIndex(pointerId) < 0) {
                            pointerId = event.getPointerId(0)
                        }
                        val thumbX = try {
                            event.getX(event.findPointerIndex(pointerId))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A failed read gives 0, which the clamp below turns into the left
                            // padding.
                            0f
                        }
                        // Keeps the thumb's left edge within [paddingLeft, width - paddingRight -
                        // thumbWidth].
                        val clamedThumbX = when {
                            thumbX < paddingLeft -> paddingLeft.toFloat()
                            thumbX > width - paddingRight - thumbWidth -> (width - paddingRight - thumbWidth).toFloat()
                            else -> thumbX
                        }

                        dstRect.left = clamedThumbX
                        dstRect.right = clamedThumbX + thumbWidth
                        // Inverse of progressToX; with width 1006, no padding and a 6px thumb, x =
                        // 500 gives 0.5.
                        val progress = (clamedThumbX - paddingLeft) / (width - paddingLeft - paddingRight - thumbWidth)
                        listener?.onSeekProgress(progress)
                    }
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    val lastIndex = event.pointerCount - 1
                    downX = event.getX(lastIndex)
                    pointerId = event.getPointerId(lastIndex)
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    val pointerIndex = (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    if (event.getPointerId(pointerIndex) == pointerId) {
                        downX = event.getX(1)
                        pointerId = event.getPointerId(1)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isPressed = false
                    if (isDragSeeking) {
                        MediaLog.d(TAG, "drag up")
                        isDragSeeking = false
                        if (listener != null) {
                            listener?.onSeekStart()
                        }
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    isPressed = false
                    if (isDragSeeking) {
                        MediaLog.d(TAG, "drag cancel")
                        isDragSeeking = false
                        if (listener != null) {
                            listener?.onSeekStart()
                        }
                    }
                }
                else -> {
                }
            }
            // Every handled event redraws the thumb and is consumed.
            invalidate()
            true
        }
    }

    fun setOnSeekBarChangeListener(listener: SeekListener) {
        this.listener = listener
    }

    fun setPlayStateWhenDrag(playState: Boolean) {
        playStateWhenDrag = playState
    }

    fun setProgress(progress: Float) {
        // post applies the change on the UI thread, so progress can be set from a non-UI thread.
        post {
            // Progress positions the thumb's left edge, and the right edge follows at the thumb
            // width.
            dstRect.left = progressToX(progress)
            dstRect.right = dstRect.left + thumbWidth
            invalidate()
        }
    }

    interface SeekListener {
        fun onSeekStart()
        fun onSeekProgress(progress: Float)
        fun onSeekEnd()
    }
}
