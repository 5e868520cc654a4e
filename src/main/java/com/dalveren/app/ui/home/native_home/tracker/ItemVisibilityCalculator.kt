/*
 * Decides which adapter positions in a range count as visible for tracking. An item qualifies when
 * at least half of its height (in vertical mode) or half of its width (in horizontal mode) lies
 * inside the RecyclerView's on-screen rect. Positions with no attached view, with nothing on
 * screen, or with zero size are skipped.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

object ItemVisibilityCalculator {

    /**
     * Calculate item visibility based on how many percents it is visible
     */
    fun getVisibleItemPositions(
        recyclerView: RecyclerView,
        startPosition: Int,
        endPosition: Int,
        horizontal: Boolean,
    ): MutableSet<Int> {
        val result = mutableSetOf<Int>()
        // The cast throws if the RecyclerView has no layout manager.
        val layoutManager = recyclerView.layoutManager as RecyclerView.LayoutManager
        val parentRect = Rect()
        // The visible rect of recycler view
        recyclerView.getGlobalVisibleRect(parentRect)
        // The range is inclusive; if startPosition is greater than endPosition, the loop does not
        // run and an empty set is returned.
        for (i in startPosition..endPosition) {
            val viewRect = Rect()

            // findViewByPosition gives null for positions without a laid-out view, and those
            // positions count as not visible.
            val isVisible = layoutManager.findViewByPosition(i)?.getGlobalVisibleRect(viewRect) ?: false
            if (!isVisible) continue

            val height = layoutManager.findViewByPosition(i)?.height ?: 0
            val width = layoutManager.findViewByPosition(i)?.width ?: 0

            // Skipping zero sizes avoids dividing by zero below.
            if (height == 0 || width == 0) continue

            // Example: with height 200, a visible rect whose top is 900 and a parent whose bottom
            // is 1000, the result is (1000-900)*100/200 = 50, so the item is counted.
            val visibleHeight = if (viewRect.bottom >= parentRect.bottom) {
                (parentRect.bottom - viewRect.top) * 100 / height
            } else {
                (viewRect.bottom - parentRect.top) * 100 / height
            }

            val visibleWidth = if (viewRect.right >= parentRect.right) {
                val percent =
                    (parentRect.right - viewRect.left).toDouble() * 100 / width
                // Truncates like the other branches, so 49.5% becomes 49.
                percent.toInt()
            } else {
                (viewRect.right - parentRect.left) * 100 / width
            }

            // The else branches can exceed 100. For example, with parent top 0, view bottom 500
            // and height 200, the value is 250, which is clamped to 100.
            val top = if (visibleHeight > 100) 100 else visibleHeight
            val left = if (visibleWidth > 100) 100 else visibleWidth

            // Only the chosen axis decides visibility, and exactly 50 percent counts as visible.
            if (horizontal) {
                if (left >= 50) result.add(i)
            } else {
                if (top >= 50) result.add(i)
            }
        }
        return result
    }
}
