/*
 * An image view that shows one selectable box as a draggable, resizable rectangle over the
 * picture, with the other boxes drawn as small markers that can be tapped to switch the selection.
 * Box data lives in a SelectionController; the view copies it into a local list and a pixel
 * rectangle through syncSelectionRect, which runs after setBoxes and after each size change. Touch
 * events pick a region on ACTION_DOWN, change selectionRect on each ACTION_MOVE and report the
 * result to the controller on ACTION_UP. Tapping a marker starts an animated switch, and marker
 * taps are ignored until that switch ends.
 */
package com.dalveren.selectionview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.dalveren.selectionview.listener.BoxChangeListener
import com.dalveren.selectionview.listener.BoxChangeType
import com.dalveren.selectionview.util.HiddenBoxDrawer
import com.dalveren.selectionview.util.OverlayPainter
import com.dalveren.selectionview.util.RoundedCornerDrawer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Uses defStyleAttr for the superclass; defStyleRes is accepted but not passed on.
 */
class SelectionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), SelectionHost {

    /**
     * Holds the box list, the selected id and the listener; every box change this view reports
     * goes through it.
     */
    private val controller: SelectionController = BoxSelector()

    //Animators
    private var leftAnimator: ValueAnimator? = null
    /**
     * Each animator drives one edge of selectionRect during a box switch and is replaced by the
     * next switch.
     */
    private var topAnimator: ValueAnimator? = null
    private var rightAnimator: ValueAnimator? = null
    private var bottomAnimator: ValueAnimator? = null
    /**
     * These four animate the geometry of the box that was selected before a switch.
     */
    private var selectedLeftAnimator: ValueAnimator? = null
    private var selectedTopAnimator: ValueAnimator? = null
    private var selectedWidthAnimator: ValueAnimator? = null
    private var selectedHeightAnimator: ValueAnimator? = null

    // false while a box switch animation is running
    private var animating = AtomicBoolean(true)

    /**
     * Arm length of each L-shaped corner handle, in pixels; with touchPadding it also sets the
     * minimum box size.
     */
    private val handleSize: Int
    /**
     * Thickness of a handle arm, and the inset added to its length.
     */
    private val touchPadding: Int
    /**
     * Extra slack on every side of a corner hit area, so touches slightly off the handle still
     * count.
     */
    private val hitMargin: Int

    /**
     * Half the side of the square hit area centred on each unselected box.
     */
    private val hiddenHitRadius: Float

    //bitmap size
    private var bitmapWidth: Int = 0
    /**
     * Taken from the last bitmap passed to setBitmap; while either is 0, onMeasure leaves the
     * height spec unchanged.
     */
    private var bitmapHeight: Int = 0

    /**
     * Position of the previous event, not of the first touch; onTouchMove overwrites it each step,
     * so every move applies only the delta since the last event.
     */
    private var touchDownX: Float = 0.toFloat()
    private var touchDownY: Float = 0.toFloat()
    /**
     * Region chosen on ACTION_DOWN; it decides what ACTION_MOVE and ACTION_UP do until the next
     * down.
     */
    private var touchArea: TouchArea

    private val fillPaint: Paint
    private val rectF: RectF
    /**
     * The selected box in view pixels. Drags edit it directly, and it is copied back into a Box
     * only on touch up.
     */
    private val selectionRect: Rect
    /**
     * Local copy of the controller's boxes, refreshed by syncSelectionRect and used for drawing
     * markers and hit tests.
     */
    private val boxes: ArrayList<Box>
    private val hiddenObjectBitmap: Bitmap
    private val hiddenBitmapSize: Int

    init {

        val res = context.resources
        handleSize = res.getDimensionPixelSize(Dimens.handleSize)
        touchPadding = res.getDimensionPixelSize(Dimens.touchPadding)
        hitMargin = res.getDimensionPixelSize(Dimens.hitMargin)
        res.getDimension(Dimens.preloadedFloatDimen)
        res.getDimension(Dimens.prefetchedFloatDimen)
        hiddenHitRadius = res.getDimension(Dimens.hiddenHitRadius)
        res.getDimensionPixelSize(Dimens.preloadedPixelDimen)
        res.getDimensionPixelSize(Dimens.prefetchedPixelDimen)
        touchArea = TouchArea.OUT_OF_BOUNDS
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.argb(200, 255, 87, 51)
        }
        rectF = RectF()
        selectionRect = Rect()
        boxes = ArrayList()
        // Marker image drawn at each unselected box, scaled by HiddenBoxDrawer to
        // hiddenBitmapSize.
        hiddenObjectBitmap = BitmapFactory.decodeResource(res, Drawables.hiddenObject)
        hiddenBitmapSize = res.getDimensionPixelSize(Dimens.hiddenObjectSize)
    }

    /**
     * Runs a 200 ms linear animation that moves selectionRect onto the tapped box while the
     * previously selected box's own fields animate from the tapped box's values back to its own.
     */
    private fun animateToBox(box: Box) {

        leftAnimator = ValueAnimator.ofInt(selectionRect.left, box.left).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectionRect.left = animatedValue as Int
                invalidate()
            }
        }

        topAnimator = ValueAnimator.ofInt(selectionRect.top, box.top).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectionRect.top = animatedValue as Int
                invalidate()
            }
        }

        // Box stores width and height, so the target right and bottom edges are left plus width
        // and top plus height.
        rightAnimator = ValueAnimator.ofInt(selectionRect.right, box.left + box.width).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectionRect.right = animatedValue as Int
                invalidate()
            }
        }

        bottomAnimator = ValueAnimator.ofInt(selectionRect.bottom, box.top + box.height).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectionRect.bottom = animatedValue as Int
                invalidate()
            }
        }

        // apply and also return the same box, so selectedBox is the box that was selected before
        // the switch; selectBox then moves the selection to the tapped box and the listener hears
        // SWITCH. If the old selected id is not in boxes, this throws.
        val selectedBox = boxes.firstOrNull { it.boxId == controller.selectedBoxId }
                ?.apply { controller.selectBox(box.boxId) }
                ?.also { controller.onBoxChanged(box, BoxChangeType.SWITCH) }
                ?: throw NullPointerException()

        selectedTopAnimator = ValueAnimator.ofInt(box.top, selectedBox.top).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectedBox.top = animatedValue as Int
                invalidate()
            }
        }

        selectedLeftAnimator = ValueAnimator.ofInt(box.left, selectedBox.left).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectedBox.left = animatedValue as Int
                invalidate()
            }
        }

        selectedWidthAnimator = ValueAnimator.ofInt(box.width, selectedBox.width).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectedBox.width = animatedValue as Int
                invalidate()
            }
        }

        selectedHeightAnimator = ValueAnimator.ofInt(box.height, selectedBox.height).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                selectedBox.height = animatedValue as Int
                invalidate()
            }
        }

        // The eight animators run together; each update invalidates, so the view redraws every
        // frame.
        AnimatorSet().apply {
            playTogether(leftAnimator, rightAnimator, topAnimator, bottomAnimator, selectedTopAnimator,
                    selectedLeftAnimator, selectedWidthAnimator, selectedHeightAnimator)
            // Set before start and cleared only in onAnimationEnd, so hitHiddenBox skips markers
            // for the whole switch.
            animating.set(false)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    animating.set(true)
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            start()
        }
    }

    /**
     * Moves the rectangle without resizing it until it lies inside the view. For example, left -10
     * and right 90 become 0 and 100, and in a 200-pixel-wide view right 230 shifts both edges left
     * by 30.
     */
    private fun clampToView() {
        if (selectionRect.left < 0) {
            val diff = selectionRect.left
            selectionRect.left -= diff
            selectionRect.right -= diff
        }

        val diffX = selectionRect.right - width
        if (diffX > 0) {
            selectionRect.left -= diffX
            selectionRect.right -= diffX
        }

        if (selectionRect.top < 0) {
            val diff = selectionRect.top
            selectionRect.top -= diff
            selectionRect.bottom -= diff
        }

        val diffY = selectionRect.bottom - height
        if (diffY > 0) {
            selectionRect.top -= diffY
            selectionRect.bottom -= diffY
        }
    }

    /**
     * Unlike clampToView, this cuts off edges that go past the view, then enforces a minimum size
     * by moving the edge opposite the dragged corner.
     */
    private fun clampScaleBounds() {
        if (selectionRect.left < 0) {
            selectionRect.left = 0
        }

        if (selectionRect.right > width) {
            selectionRect.right = width
        }

        if (selectionRect.top < 0) {
            selectionRect.top = 0
        }

        if (selectionRect.bottom > height) {
            selectionRect.bottom = height
        }

        // the box never gets smaller than the square the corner handles need
        val hitLength = (touchPadding + handleSize) * 2

        // Measured after the edge clamp. With touchPadding 8 and handleSize 16, hitLength is 48,
        // so dragging TOP_LEFT to a width of 30 sets right to left plus 48.
        val currentWidth = selectionRect.width()
        val currentHeight = selectionRect.height()
        if (currentWidth < hitLength) {
            when (touchArea) {
                TouchArea.TOP_RIGHT,
                TouchArea.BOTTOM_RIGHT ->
                    selectionRect.left = selectionRect.right - hitLength

                TouchArea.TOP_LEFT,
                TouchArea.BOTTOM_LEFT ->
                    selectionRect.right = selectionRect.left + hitLength

                else -> {
                }
            }
        }

        // Only the corner regions reach here, so the else branches never change anything for these
        // callers.
        if (currentHeight < hitLength) {
            when (touchArea) {
                TouchArea.BOTTOM_LEFT,
                TouchArea.BOTTOM_RIGHT ->
                    selectionRect.top = selectionRect.bottom - hitLength

                TouchArea.TOP_LEFT,
                TouchArea.TOP_RIGHT ->
                    selectionRect.bottom = selectionRect.top + hitLength

                else -> {
                }
            }
        }
    }

    // Each corner handle is an L shape: a vertical and a horizontal arm, widened by hitMargin.
    private fun hitBottomLeft(x: Int, y: Int): Boolean {
        // With hitMargin 4, handleSize 16 and touchPadding 8 at corner (100,300), the horizontal
        // arm covers x 96 to 128 and y 288 to 304. Rect.contains includes the left and top edges
        // but excludes the right and bottom ones.
        val x0 = selectionRect.left
        val y0 = selectionRect.bottom
        val vertical = Rect(x0 - hitMargin, y0 - touchPadding - handleSize - hitMargin,
                x0 + touchPadding + hitMargin, y0 + hitMargin)
        val horizontal = Rect(x0 - hitMargin, y0 - touchPadding - hitMargin,
                x0 + handleSize + touchPadding + hitMargin, y0 + hitMargin)
        return vertical.contains(x, y) || horizontal.contains(x, y)
    }

    private fun hitBottomRight(x: Int, y: Int): Boolean {
        val x1 = selectionRect.right
        val y1 = selectionRect.bottom
        val vertical = Rect(x1 - touchPadding - hitMargin, y1 - handleSize - touchPadding - hitMargin,
                x1 + hitMargin, y1 + hitMargin)
        val horizontal = Rect(x1 - handleSize - touchPadding - hitMargin, y1 - touchPadding - hitMargin,
                x1 + hitMargin, y1 + hitMargin)
        return vertical.contains(x, y) || horizontal.contains(x, y)
    }

    /**
     * Tests each unselected box against a square of side twice hiddenHitRadius around its centre
     * and starts the switch animation on the first hit. This starts the animation during hit
     * testing, not on touch up.
     */
    private fun hitHiddenBox(x: Int, y: Int): Boolean {
        boxes.filter { it.boxId != controller.selectedBoxId }.forEach {
            // While a switch runs the flag is false, so every marker is skipped and the method
            // returns false.
            if (!animating.get()) {
                return@forEach
            }
            val radius = hiddenHitRadius.toInt()
            val centerX = it.left + (it.width / 2)
            val centerY = it.top + (it.height / 2)
            if (Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius).contains(x, y)) {
                animateToBox(it)
                return true
            }
        }
        return false
    }

    private fun hitCenter(x: Int, y: Int): Boolean = selectionRect.contains(x, y)

    private fun hitTopLeft(x: Int, y: Int): Boolean {
        val x0 = selectionRect.left
        val y0 = selectionRect.top
        val horizontal = Rect(x0 - hitMargin, y0 - hitMargin,
                x0 + handleSize + touchPadding + hitMargin, y0 + touchPadding + hitMargin)
        val vertical = Rect(x0 - hitMargin, y0 - hitMargin,
                x0 + touchPadding + hitMargin, y0 + handleSize + touchPadding + hitMargin)
        return horizontal.contains(x, y) || vertical.contains(x, y)
    }

    private fun hitTopRight(x: Int, y: Int): Boolean {
        val x1 = selectionRect.right
        val y1 = selectionRect.top
        val horizontal = Rect(x1 - handleSize - touchPadding - hitMargin, y1 - hitMargin,
                x1 + hitMargin, y1 + touchPadding + hitMargin)
        val vertical = Rect(x1 - touchPadding - hitMargin, y1 - hitMargin,
                x1 + hitMargin, y1 + touchPadding + handleSize + hitMargin)
        return horizontal.contains(x, y) || vertical.contains(x, y)
    }

    /**
     * Moves all four edges by the same delta, then shifts the rectangle back inside the view.
     * toInt truncates the delta, so fractions of a pixel are dropped on every move.
     */
    private fun moveSelection(event: MotionEvent) {
        val diffX = (event.x - touchDownX).toInt()
        val diffY = (event.y - touchDownY).toInt()
        selectionRect.left += diffX
        selectionRect.top += diffY
        selectionRect.right += diffX
        selectionRect.bottom += diffY

        clampToView()
    }

    /**
     * The resize methods move only the two edges that meet at the dragged corner, then clamp.
     */
    private fun resizeBottomLeft(event: MotionEvent) {
        val diffX = (event.x - touchDownX).toInt()
        val diffY = (event.y - touchDownY).toInt()
        selectionRect.left += diffX
        selectionRect.bottom += diffY

        clampScaleBounds()
    }

    private fun resizeBottomRight(event: MotionEvent) {
        val diffX = (event.x - touchDownX).toInt()
        val diffY = (event.y - touchDownY).toInt()
        selectionRect.right += diffX
        selectionRect.bottom += diffY

        clampScaleBounds()
    }

    private fun resizeTopLeft(event: MotionEvent) {
        val diffX = (event.x - touchDownX).toInt()
        val diffY = (event.y - touchDownY).toInt()
        selectionRect.left += diffX
        selectionRect.top += diffY

        clampScaleBounds()
    }

    private fun resizeTopRight(event: MotionEvent) {
        val diffX = (event.x - touchDownX).toInt()
        val diffY = (event.y - touchDownY).toInt()
        selectionRect.right += diffX
        selectionRect.top += diffY

        clampScaleBounds()
    }


    /**
     * Returns false when nothing was hit. The view then declines the gesture and gets no further
     * events for it.
     */
    private fun onTouchDown(event: MotionEvent): Boolean {
        touchDownX = event.x
        touchDownY = event.y

        updateTouchArea(event.x.toInt(), event.y.toInt())

        return touchArea != TouchArea.OUT_OF_BOUNDS
    }

    /**
     * INSIDE_HIDDEN_RECT and OUT_OF_BOUNDS change nothing here, but the redraw and the reset of
     * the last position still happen.
     */
    private fun onTouchMove(event: MotionEvent) {
        when (touchArea) {
            TouchArea.TOP_LEFT -> resizeTopLeft(event)
            TouchArea.TOP_RIGHT -> resizeTopRight(event)
            TouchArea.BOTTOM_LEFT -> resizeBottomLeft(event)
            TouchArea.BOTTOM_RIGHT -> resizeBottomRight(event)
            TouchArea.CENTER -> moveSelection(event)
            else -> {
            }
        }

        invalidate()
        touchDownX = event.x
        touchDownY = event.y
    }

    /**
     * Reports MOVE for a drag from the middle and SCALE for a corner drag. Marker taps and misses
     * report nothing, because the switch was already reported with SWITCH.
     */
    private fun onTouchUp() {
        when (touchArea) {
            TouchArea.CENTER -> BoxChangeType.MOVE
            TouchArea.TOP_LEFT,
            TouchArea.TOP_RIGHT,
            TouchArea.BOTTOM_LEFT,
            TouchArea.BOTTOM_RIGHT -> BoxChangeType.SCALE
            else -> null
        }?.also {
            // Builds a new Box from selectionRect under the current selected id, passing top
            // before left.
            controller.onBoxChanged(
                    Box(controller.selectedBoxId,
                            selectionRect.top,
                            selectionRect.left,
                            selectionRect.width(),
                            selectionRect.height()), it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The controller gets this view on attach and is cleared on detach, so it holds the view
        // only while the view is in a window.
        controller.setView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        controller.clear()
    }

    /**
     * Replaces the local box list with the controller's boxes. If no box has the selected id,
     * selectionRect keeps its old values.
     */
    private fun syncSelectionRect() {
        boxes.clear()
        boxes.addAll(controller.getBoxes())

        boxes.firstOrNull { it.boxId == controller.selectedBoxId }?.also {
            selectionRect.left = it.left
            selectionRect.top = it.top
            selectionRect.right = it.left + it.width
            selectionRect.bottom = it.top + it.height
        }
    }

    override val selectedBox: Box?
        get() = controller.getSelectedBox()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // An all-zero rectangle means nothing has been synced yet, so neither the overlay, the
        // handles nor the markers are drawn.
        if (selectionRect.left == 0 && selectionRect.top == 0 && selectionRect.right == 0 && selectionRect.bottom == 0) {
            return
        }

        // Drawn in order: overlay, then corner handles, then markers, so the markers sit on top.
        OverlayPainter.drawOverlay(canvas, selectionRect, width, height)

        RoundedCornerDrawer.drawRoundedCorners(canvas, fillPaint, rectF, selectionRect, handleSize,
                touchPadding)

        HiddenBoxDrawer.drawHiddenBoxes(
                canvas,
                boxes.filter { it.boxId != controller.selectedBoxId },
                hiddenObjectBitmap,
                hiddenBitmapSize)
    }

    /**
     * Forces the height to keep the bitmap's aspect ratio at the measured width. For example,
     * width 1080 with an 800 by 600 bitmap gives an exact height of 810.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightMeasureSpec = heightMeasureSpec
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (bitmapHeight > 0 && bitmapWidth > 0) {
            val newHeight = (width.toDouble() / bitmapWidth.toDouble() * bitmapHeight.toDouble()).toInt()
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    /**
     * The order of checks sets priority: corners beat markers, and markers beat the middle. A
     * marker or corner inside the rectangle therefore wins over a move.
     */
    override fun updateTouchArea(x: Int, y: Int): Boolean {
        touchArea =
                when {
                    hitTopLeft(x, y) -> TouchArea.TOP_LEFT
                    hitTopRight(x, y) -> TouchArea.TOP_RIGHT
                    hitBottomLeft(x, y) -> TouchArea.BOTTOM_LEFT
                    hitBottomRight(x, y) -> TouchArea.BOTTOM_RIGHT
                    hitHiddenBox(x, y) -> TouchArea.INSIDE_HIDDEN_RECT
                    hitCenter(x, y) -> TouchArea.CENTER
                    else -> TouchArea.OUT_OF_BOUNDS
                }
        return touchArea != TouchArea.OUT_OF_BOUNDS
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // The controller learns the new size before syncSelectionRect copies the boxes, so the
        // copy reflects the controller's state after the size change.
        controller.setViewSize(newWidth, newHeight, oldWidth, oldHeight)
        syncSelectionRect()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        return when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> onTouchDown(event).also {
                if (it) {
                    // Keeps a scrolling parent from taking over a drag that started on the
                    // selection.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                onTouchUp()
                true
            }

            MotionEvent.ACTION_MOVE -> {
                onTouchMove(event)
                true
            }

            else -> false
        }
    }

    override fun setOnBoxChangeListener(listener: BoxChangeListener) {
        controller.setListener(listener)
    }

    override fun setBoxes(boxes: ArrayList<Box>, selectedId: Int) {
        controller.setBoxes(boxes, selectedId)
        // Takes effect at once, without waiting for a layout pass.
        syncSelectionRect()
    }

    /**
     * The controller gets the width and height arguments, while measuring uses the bitmap's own
     * pixel size; the two can differ.
     */
    override fun setBitmap(bitmap: Bitmap, width: Int, height: Int) {
        controller.setImageSize(width, height)
        bitmapHeight = bitmap.height
        bitmapWidth = bitmap.width
        setImageBitmap(bitmap)
    }


    /**
     * INSIDE_HIDDEN_RECT marks a tap on an unselected box's marker; OUT_OF_BOUNDS marks a touch
     * that hit nothing.
     */
    enum class TouchArea {
        OUT_OF_BOUNDS, INSIDE_HIDDEN_RECT, CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }
}
