/*
 * Draws a floating copy of the nearest section header over the top of a RecyclerView, pinned while
 * its section scrolls and pushed up by the next header. onDrawOver runs every frame, renders the
 * header into a cached bitmap from a freshly bound view holder, and hides the real header item
 * while it sits at the top. The overlay fades through the paint alpha, which setHeaderVisible
 * animates.
 */
package com.dalveren.app.ui.chat2.utils

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

class StickyHeaderDecoration(
    private val recyclerView: RecyclerView,
    private val headerViewType: Int,
) : RecyclerView.ItemDecoration() {
    private var headerVisible = false
    private var headerViewRef: WeakReference<View>? = null
    private var headerBitmap: Bitmap? = null

    /**
     * Construction throws IllegalArgumentException unless the RecyclerView already has an adapter
     * and a LinearLayoutManager, so both must be attached first.
     */
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> =
        (recyclerView.adapter ?: throw IllegalArgumentException())
    private val layoutManager: LinearLayoutManager =
        (recyclerView.layoutManager as? LinearLayoutManager) ?: throw IllegalArgumentException()

    /**
     * Each animation step writes the alpha into the shared paint and invalidates the list, so the
     * overlay is redrawn at the new opacity.
     */
    private val fadeAnimator: ValueAnimator = ValueAnimator.ofInt().apply {
        addUpdateListener {
            paint.alpha = it.animatedValue as Int
            recyclerView.invalidate()
        }
    }
    private val paint = Paint().apply {
        alpha = 0x00
    }

    private var stickyPosition: Int = -1

    private fun drawHeaderBitmap(
        c: Canvas,
        bitmap: Bitmap,
        heightOfSticky: Float
    ) {
        c.save()
        c.translate(0f, heightOfSticky.toFloat())
        c.drawBitmap(bitmap, 0f, 0f, paint)
        c.restore()
    }

    private fun findChildAtY(y: Int): View? {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            // Returns the first child in child order whose span, top inclusive and bottom
            // exclusive, holds y, or null when y falls in a gap.
            if (child.top <= y && y < child.bottom) {
                return child
            }
        }
        return null
    }

    private fun measureAndLayoutHeader(view: View) {
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.height, View.MeasureSpec.UNSPECIFIED)
        view.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec,
                recyclerView.paddingLeft + recyclerView.paddingRight,
                view.layoutParams.width
            ),
            ViewGroup.getChildMeasureSpec(
                heightSpec,
                recyclerView.paddingTop + recyclerView.paddingBottom,
                view.layoutParams.height
            )
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    fun setHeaderVisible(value: Boolean) {
        // Each fade starts from the current alpha, so reversing mid-fade continues smoothly;
        // fading in takes 250 ms at once, and fading out waits 150 ms and then takes 450 ms.
        if (headerVisible != value) {
            headerVisible = value
            fadeAnimator.cancel()
            if (headerVisible) {
                fadeAnimator.setIntValues(paint.alpha, 0xFF)
                fadeAnimator.duration = 250
                fadeAnimator.startDelay = 0
            } else {
                fadeAnimator.setIntValues(paint.alpha, 0)
                fadeAnimator.duration = 450
                fadeAnimator.startDelay = 150
            }
            fadeAnimator.start()
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Once hidden, the real header item is shown again even while the overlay is still fading
        // out.
        if (!headerVisible) {
            headerViewRef?.get()?.let { it.isVisible = true }
            headerViewRef = null
        }

        if (paint.alpha == 0) {
            return
        }

        val topVisiblePosition =
            if (layoutManager.reverseLayout) {
                layoutManager.findLastVisibleItemPosition()
            } else {
                layoutManager.findFirstVisibleItemPosition()
            }
        val topVisibleView = layoutManager.findViewByPosition(topVisiblePosition) ?: return
        val lastStickyPosition = stickyPosition
        stickyPosition = -1

        // Search from the top visible item towards the start of the list for the nearest header
        val searchRange =
            if (layoutManager.reverseLayout) {
                // Example without reverseLayout: top visible position 7 with headers at 2 and 5
                // gives stickyPosition 5; with reverseLayout the search climbs towards higher
                // positions instead.
                topVisiblePosition until adapter.itemCount
            } else {
                topVisiblePosition downTo 0
            }

        for (i in searchRange) {
            if (adapter.getItemViewType(i) == headerViewType) {
                stickyPosition = i
                break
            }
        }

        if (stickyPosition == -1) {
            headerViewRef?.get()?.let { it.isVisible = true }
            headerViewRef = null
            return
        }

        // When the sticky header itself is the top item and has reached the edge, it is made
        // INVISIBLE, keeping its space, so only the overlay shows; a different view hidden earlier
        // is restored first.
        if (topVisiblePosition == stickyPosition && topVisibleView.top <= 0) {
            topVisibleView.visibility = View.INVISIBLE
            if (topVisibleView != headerViewRef?.get()) {
                headerViewRef?.get()?.let { it.isVisible = true }
                headerViewRef = WeakReference(topVisibleView)
            }
        } else {
            // The hidden view is made visible again, but the children were already drawn this
            // frame, so it is also drawn by hand at its own offset to avoid a blank frame.
            headerViewRef?.get()?.apply {
                visibility = View.VISIBLE
                canvas.save()
                canvas.translate(left.toFloat(), top.toFloat())
                draw(canvas)
                canvas.restore()
            }
            headerViewRef = null
        }

        // The bitmap is rebuilt only when the sticky position changes, so content changes at the
        // same position do not show until the position changes.
        if (stickyPosition != lastStickyPosition) {
            val viewHolder = adapter.onCreateViewHolder(recyclerView, headerViewType)
            adapter.onBindViewHolder(viewHolder, stickyPosition)
            val itemView = viewHolder.itemView
            measureAndLayoutHeader(itemView)
            if (headerBitmap?.width != itemView.width || headerBitmap?.height != itemView.height) {
                headerBitmap =
                    Bitmap.createBitmap(
                        itemView.width,
                        itemView.height,
                        Bitmap.Config.ARGB_8888
                    )
            }
            headerBitmap?.let { Canvas(it).apply { drawColor(0x0, PorterDuff.Mode.CLEAR) } }
                ?.let { itemView.draw(it) }
        }
        headerBitmap?.let { bitmap ->
            var yy = 0f
            // If the child just below the overlay's bottom edge is another header, the overlay
            // moves up with it; for example, a 60 px bitmap and a next header at top 40 give an
            // offset of -20.
            findChildAtY(bitmap.height)?.let {
                val childPosition = recyclerView.getChildAdapterPosition(it)
                if (childPosition != -1 && adapter.getItemViewType(childPosition) == headerViewType) {
                    // move up to 'next' header
                    yy = (it.top - bitmap.height).toFloat()
                }
            }
            drawHeaderBitmap(canvas, bitmap, yy)
        }
    }
}
